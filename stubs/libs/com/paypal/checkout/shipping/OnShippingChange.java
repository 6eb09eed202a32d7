// Stand-in for PayPal's OnShippingChange (see PayPalCheckout).
package com.paypal.checkout.shipping;

public interface OnShippingChange {
    void onShippingChanged(Object shippingChangeData, Object shippingChangeActions);
}
