/*
 * Provides ListService as returned by RetrofitServiceFactory.createListService; a null return
 * throws NullPointerException from Preconditions.checkNotNull.
 */
package app.di;

import com.calritro.data.api.ListService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class ListServiceFactory implements Factory<ListService> {
    public static ListService provideListService(RetrofitServiceFactory factory) {
        return (ListService) Preconditions.checkNotNull(factory.createListService());
    }
}
