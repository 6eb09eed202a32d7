// Stand-in for PayPal's OnError (see PayPalCheckout).
package com.paypal.checkout.error;

public interface OnError {
    void onError(ErrorInfo errorInfo);
}
