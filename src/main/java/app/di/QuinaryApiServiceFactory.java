/*
 * Provides the ApiService from ApiServiceProvider.INSTANCE.getLiveService without any parameters,
 * throwing NullPointerException through Preconditions.checkNotNull when that getter returns null.
 */
package app.di;

import com.calritro.data.remote.ApiService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class QuinaryApiServiceFactory implements Factory<ApiService> {
    public static ApiService provideApiService() {
        return (ApiService) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.getLiveService());
    }
}
