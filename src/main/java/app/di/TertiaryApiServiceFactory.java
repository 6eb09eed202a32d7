/*
 * Returns the ApiService from ApiServiceProvider.INSTANCE.getMainService and takes no parameters,
 * rejecting null through Preconditions.checkNotNull and its NullPointerException.
 */
package app.di;

import com.calritro.data.remote.ApiService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class TertiaryApiServiceFactory implements Factory<ApiService> {
    public static ApiService provideApiService() {
        return (ApiService) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.getMainService());
    }
}
