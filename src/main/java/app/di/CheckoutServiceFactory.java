/*
 * Supplies CheckoutService by delegating to RetrofitServiceFactory.createCheckoutService, and
 * Preconditions.checkNotNull makes sure dependents never receive null by throwing
 * NullPointerException instead.
 */
package app.di;

import com.calritro.data.api.CheckoutService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class CheckoutServiceFactory implements Factory<CheckoutService> {
    public static CheckoutService provideCheckoutService(RetrofitServiceFactory factory) {
        return (CheckoutService) Preconditions.checkNotNull(factory.createCheckoutService());
    }
}
