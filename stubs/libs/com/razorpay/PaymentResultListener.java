// Stand-in for Razorpay's PaymentResultListener (com.razorpay:checkout, whose core module is not served).
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
