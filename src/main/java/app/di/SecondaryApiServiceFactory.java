/*
 * Returns the ApiService from ApiServiceProvider.INSTANCE.getCompatibilityService and takes no
 * arguments; Preconditions.checkNotNull converts a null into a NullPointerException.
 */
package app.di;

import com.calritro.data.remote.ApiService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SecondaryApiServiceFactory implements Factory<ApiService> {
    public static ApiService provideApiService() {
        return (ApiService) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.getCompatibilityService());
    }
}
