/*
 * Provides the ApiService that ApiServiceProvider.INSTANCE.getSubscriptionService returns and
 * takes no parameters, with Preconditions.checkNotNull raising NullPointerException for a null
 * result.
 */
package app.di;

import com.calritro.data.remote.ApiService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SeptenaryApiServiceFactory implements Factory<ApiService> {
    public static ApiService provideApiService() {
        return (ApiService) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.getSubscriptionService());
    }
}
