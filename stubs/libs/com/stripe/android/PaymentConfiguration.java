// Stand-in for Stripe's PaymentConfiguration (com.stripe:stripe-android). Stripe's sheets talk to Stripe's
// servers and can't pay here; this keeps the publishable key the app sets.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
    private static volatile PaymentConfiguration instance;
    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public static void init(Context context, String publishableKey) {
        instance = new PaymentConfiguration(publishableKey);
    }

    public static PaymentConfiguration getInstance(Context context) {
        if (instance == null) throw new IllegalStateException("PaymentConfiguration was not initialized");
        return instance;
    }

    public String getPublishableKey() {
        return publishableKey;
    }
}
