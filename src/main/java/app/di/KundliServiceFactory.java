/*
 * Supplies KundliService from RetrofitServiceFactory.createKundliService, with
 * Preconditions.checkNotNull throwing NullPointerException if the factory returns null.
 */
package app.di;

import com.calritro.data.api.KundliService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class KundliServiceFactory implements Factory<KundliService> {
    public static KundliService provideKundliService(RetrofitServiceFactory factory) {
        return (KundliService) Preconditions.checkNotNull(factory.createKundliService());
    }
}
