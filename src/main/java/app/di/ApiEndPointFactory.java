/*
 * Hands Dagger an ApiEndPointInterface made by the given RetrofitServiceFactory;
 * Preconditions.checkNotNull throws NullPointerException instead of letting a null endpoint be
 * injected.
 */
package app.di;

import com.calritro.controller.ApiEndPointInterface;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class ApiEndPointFactory implements Factory<ApiEndPointInterface> {
    public static ApiEndPointInterface provideApiEndPoint(RetrofitServiceFactory factory) {
        // Backed by createDralaVioApiEndpoint, not createApiEndpoint as in
        // PrimaryApiEndPointFactory.
        return (ApiEndPointInterface) Preconditions.checkNotNull(factory.createDralaVioApiEndpoint());
    }
}
