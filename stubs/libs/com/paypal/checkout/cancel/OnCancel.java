// Stand-in for PayPal's OnCancel (see PayPalCheckout).
package com.paypal.checkout.cancel;

public interface OnCancel {
    void onCancel();
}
