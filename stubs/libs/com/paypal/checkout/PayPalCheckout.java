// Stand-in for PayPal's PayPalCheckout (com.paypal.checkout:android-sdk; its checkout needs PayPal's
// servers). No payment can be made here: start asks the app to create the order, then answers, on the main
// thread, that the buyer cancelled (unpaid), unless a test has set the next approval itself with
// setNextApprovalForTest.
package com.paypal.checkout;

import android.os.Handler;
import android.os.Looper;

import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.OnApprove;
import com.paypal.checkout.cancel.OnCancel;
import com.paypal.checkout.createorder.CreateOrder;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.ErrorInfo;
import com.paypal.checkout.error.OnError;
import com.paypal.checkout.shipping.OnShippingChange;

public final class PayPalCheckout {
    private static boolean approveNext;

    private PayPalCheckout() {
    }

    /** For tests only: the next checkout is approved (once). */
    public static synchronized void setNextApprovalForTest(boolean approve) {
        approveNext = approve;
    }

    private static synchronized boolean takeApproval() {
        boolean approve = approveNext;
        approveNext = false;
        return approve;
    }

    public static void start(CreateOrder createOrder, OnApprove onApprove, OnShippingChange onShippingChange,
            OnCancel onCancel, OnError onError) {
        CreateOrderActions actions = new CreateOrderActions();
        if (createOrder != null) createOrder.create(actions);
        final String orderId = actions.getOrderId();
        Handler main = new Handler(Looper.getMainLooper());
        if (orderId == null || orderId.isEmpty()) {
            if (onError != null) main.post(() -> onError.onError(new ErrorInfo("No order was created", orderId)));
            return;
        }
        if (takeApproval()) {
            if (onApprove != null) main.post(() -> onApprove.onApprove(new Approval(orderId)));
        } else if (onCancel != null) {
            main.post(onCancel::onCancel);
        }
    }
}
