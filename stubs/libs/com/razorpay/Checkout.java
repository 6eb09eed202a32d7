// Stand-in for Razorpay's Checkout (com.razorpay:checkout; its standard-core module is not served, and its
// checkout page needs Razorpay's servers). No payment can be made here: opening the checkout answers the
// activity's PaymentResultListener, on the main thread, with "payment cancelled" (unpaid), unless a test
// has set the next payment id itself with setNextPaymentIdForTest.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int NETWORK_ERROR = 0;
    public static final int INVALID_OPTIONS = 1;
    public static final int PAYMENT_CANCELED = 2;

    private static String nextPaymentId;

    private String keyId;
    private int image;

    public static void preload(Context context) {
    }

    /** For tests only: the payment id the next checkout succeeds with (once). */
    public static synchronized void setNextPaymentIdForTest(String paymentId) {
        nextPaymentId = paymentId;
    }

    private static synchronized String takePaymentId() {
        String id = nextPaymentId;
        nextPaymentId = null;
        return id;
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyID() {
        return keyId;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) return;
        final PaymentResultListener listener = (PaymentResultListener) activity;
        Handler main = new Handler(Looper.getMainLooper());
        if (options == null || keyId == null || keyId.isEmpty()) {
            main.post(() -> listener.onPaymentError(INVALID_OPTIONS,
                    "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"key or options missing\"}}"));
            return;
        }
        final String paymentId = takePaymentId();
        if (paymentId != null) {
            main.post(() -> listener.onPaymentSuccess(paymentId));
        } else {
            main.post(() -> listener.onPaymentError(PAYMENT_CANCELED,
                    "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\"}}"));
        }
    }
}
