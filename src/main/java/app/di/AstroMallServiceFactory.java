package app.di;

import com.calritro.data.api.AstroMallService;

import dagger.internal.Factory;

import util.NonNullChecks;

public abstract class AstroMallServiceFactory implements Factory<AstroMallService> {
    /**
     * AstroMallService comes from createAstroMallService on the given RetrofitServiceFactory, then
     * goes through checkNotNull.
     */
    public static AstroMallService provideAstroMallService(RetrofitServiceFactory factory) {
        return (AstroMallService) NonNullChecks.checkNotNull(factory.createAstroMallService());
    }
}
