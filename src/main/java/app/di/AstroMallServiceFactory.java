/*
 * Exposes the AstroMallService from RetrofitServiceFactory.createAstroMallService as an injectable
 * value, rejecting a null service with NullPointerException through Preconditions.checkNotNull.
 */
package app.di;

import com.calritro.data.api.AstroMallService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class AstroMallServiceFactory implements Factory<AstroMallService> {
    public static AstroMallService provideAstroMallService(RetrofitServiceFactory factory) {
        return (AstroMallService) Preconditions.checkNotNull(factory.createAstroMallService());
    }
}
