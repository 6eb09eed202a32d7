// Stand-in for PayPal's OnApprove (see PayPalCheckout).
package com.paypal.checkout.approve;

public interface OnApprove {
    void onApprove(Approval approval);
}
