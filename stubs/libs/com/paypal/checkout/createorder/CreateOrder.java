// Stand-in for PayPal's CreateOrder (see PayPalCheckout).
package com.paypal.checkout.createorder;

public interface CreateOrder {
    void create(CreateOrderActions createOrderActions);
}
