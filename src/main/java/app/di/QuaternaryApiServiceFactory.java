/*
 * Returns the ApiService given by ApiServiceProvider.INSTANCE.getListService and needs no inputs;
 * Preconditions.checkNotNull throws NullPointerException if that service is null.
 */
package app.di;

import com.calritro.data.remote.ApiService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class QuaternaryApiServiceFactory implements Factory<ApiService> {
    public static ApiService provideApiService() {
        return (ApiService) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.getListService());
    }
}
