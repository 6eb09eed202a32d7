/*
 * Provides an ApiEndPointInterface built by RetrofitServiceFactory.createSecondaryApiEndpoint,
 * alongside PrimaryApiEndPointFactory and ApiEndPointFactory, which return the same type from
 * other methods; null throws NullPointerException.
 */
package app.di;

import com.calritro.controller.ApiEndPointInterface;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SecondaryApiEndPointFactory implements Factory<ApiEndPointInterface> {
    public static ApiEndPointInterface provideApiEndPoint(RetrofitServiceFactory factory) {
        return (ApiEndPointInterface) Preconditions.checkNotNull(factory.createSecondaryApiEndpoint());
    }
}
