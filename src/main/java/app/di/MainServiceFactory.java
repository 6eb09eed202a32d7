/*
 * Binds MainService to RetrofitServiceFactory.createMainService, checked by
 * Preconditions.checkNotNull so that a null result throws NullPointerException.
 */
package app.di;

import com.calritro.data.api.MainService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class MainServiceFactory implements Factory<MainService> {
    public static MainService provideMainService(RetrofitServiceFactory factory) {
        return (MainService) Preconditions.checkNotNull(factory.createMainService());
    }
}
