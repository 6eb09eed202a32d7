/*
 * Takes no arguments and returns the ApiService from
 * ApiServiceProvider.INSTANCE.getAstroMallService, with Preconditions.checkNotNull throwing
 * NullPointerException on null.
 */
package app.di;

import com.calritro.data.remote.ApiService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class PrimaryApiServiceFactory implements Factory<ApiService> {
    public static ApiService provideApiService() {
        return (ApiService) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.getAstroMallService());
    }
}
