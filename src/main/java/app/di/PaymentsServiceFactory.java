/*
 * Provides PaymentsService through RetrofitServiceFactory.createPaymentsService;
 * Preconditions.checkNotNull keeps a null service from being injected by throwing
 * NullPointerException.
 */
package app.di;

import com.calritro.data.api.PaymentsService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class PaymentsServiceFactory implements Factory<PaymentsService> {
    public static PaymentsService providePaymentsService(RetrofitServiceFactory factory) {
        return (PaymentsService) Preconditions.checkNotNull(factory.createPaymentsService());
    }
}
