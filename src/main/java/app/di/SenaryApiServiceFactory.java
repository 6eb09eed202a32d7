/*
 * Supplies the ApiService from ApiServiceProvider.INSTANCE.getSupportChatService with no inputs,
 * and Preconditions.checkNotNull throws NullPointerException if it comes back null.
 */
package app.di;

import com.calritro.data.remote.ApiService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SenaryApiServiceFactory implements Factory<ApiService> {
    public static ApiService provideApiService() {
        return (ApiService) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.getSupportChatService());
    }
}
