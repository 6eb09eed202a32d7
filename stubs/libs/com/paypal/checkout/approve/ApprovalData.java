// Stand-in for PayPal's ApprovalData (see PayPalCheckout).
package com.paypal.checkout.approve;

/**
 * Carries only the order id, unlike PayPal's ApprovalData, which also carries the payer id.
 */
public class ApprovalData {
    private final String orderId;

    public ApprovalData(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "ApprovalData(orderId=" + orderId + ")";
    }
}
