// Stand-in for Paytm's TransactionManager (Paytm's All-in-One SDK, not served). No payment can be made
// here: starting a transaction answers, on the main thread, that it was cancelled (unpaid), unless a test
// has set the next response itself with setNextResponseForTest.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {
    private static Bundle nextResponse;

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    private boolean appInvokeEnabled = true;
    private String showPaymentUrl;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    /** For tests only: the response the next transaction answers with (once). */
    public static synchronized void setNextResponseForTest(Bundle response) {
        nextResponse = response;
    }

    private static synchronized Bundle takeResponse() {
        Bundle response = nextResponse;
        nextResponse = null;
        return response;
    }

    public void setAppInvokeEnabled(boolean enabled) {
        this.appInvokeEnabled = enabled;
    }

    public void setShowPaymentUrl(String url) {
        this.showPaymentUrl = url;
    }

    public void startTransaction(Activity activity, int requestCode) {
        final Bundle response = takeResponse();
        Handler main = new Handler(Looper.getMainLooper());
        if (response != null) {
            main.post(() -> callback.onTransactionResponse(response));
            return;
        }
        final Bundle cancelled = new Bundle();
        cancelled.putString("ORDERID", order == null ? null : order.getOrderId());
        cancelled.putString("STATUS", "TXN_FAILURE");
        cancelled.putString("RESPMSG", "Transaction cancelled");
        main.post(() -> callback.onTransactionCancel("Transaction cancelled", cancelled));
    }

    public void startTransactionAfterCheckingLoginStatus(Activity activity, String clientId, int requestCode) {
        startTransaction(activity, requestCode);
    }
}
