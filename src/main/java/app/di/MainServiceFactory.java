package app.di;

import com.calritro.data.api.MainService;

import dagger.internal.Factory;

import util.NonNullChecks;

public abstract class MainServiceFactory implements Factory<MainService> {
    /**
     * The method is static, so callers need no instance of this abstract class.
     */
    public static MainService provideMainService(RetrofitServiceFactory factory) {
        return (MainService) NonNullChecks.checkNotNull(factory.createMainService());
    }
}
