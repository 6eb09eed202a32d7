// Stand-in for PayPal's CreateOrderActions (see PayPalCheckout): takes the id of an order made on the server.
package com.paypal.checkout.createorder;

public class CreateOrderActions {
    private String orderId;

    public void set(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
