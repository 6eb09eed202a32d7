// Stand-in for PayPal's ErrorInfo (see PayPalCheckout).
package com.paypal.checkout.error;

public class ErrorInfo {
    private final String reason;
    private final String orderId;

    public ErrorInfo(String reason, String orderId) {
        this.reason = reason;
        this.orderId = orderId;
    }

    public String getReason() {
        return reason;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "ErrorInfo(reason=" + reason + ", orderId=" + orderId + ")";
    }
}
