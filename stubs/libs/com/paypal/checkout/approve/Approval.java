// Stand-in for PayPal's Approval (see PayPalCheckout).
package com.paypal.checkout.approve;

/**
 * Holds only the order data, unlike PayPal's Approval, which also offers orderActions for
 * capturing or authorizing the order.
 */
public class Approval {
    private final ApprovalData data;

    public Approval(String orderId) {
        this.data = new ApprovalData(orderId);
    }

    public ApprovalData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Approval(data=" + data + ")";
    }
}
