/*
 * Supplies an ApiEndPointInterface from RetrofitServiceFactory.createApiEndpoint, unlike
 * SecondaryApiEndPointFactory, which calls createSecondaryApiEndpoint; a null result throws
 * NullPointerException.
 */
package app.di;

import com.calritro.controller.ApiEndPointInterface;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class PrimaryApiEndPointFactory implements Factory<ApiEndPointInterface> {
    public static ApiEndPointInterface provideApiEndPoint(RetrofitServiceFactory factory) {
        return (ApiEndPointInterface) Preconditions.checkNotNull(factory.createApiEndpoint());
    }
}
