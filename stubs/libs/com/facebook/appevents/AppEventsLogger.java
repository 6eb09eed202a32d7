// Stand-in for Facebook's AppEventsLogger (com.facebook.android:facebook-core). The real one needs a
// Facebook app id and sends to Facebook's servers; this one keeps the logged events in memory.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /**
     * One static list holds the events of every logger, and it is never cleared.
     */
    private static final List<Bundle> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Bundle event = parameters == null ? new Bundle() : new Bundle(parameters);
        event.putString("_eventName", eventName);
        EVENTS.add(event);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Bundle event = parameters == null ? new Bundle() : new Bundle(parameters);
        event.putDouble("_valueToSum", valueToSum);
        logEvent(eventName, event);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        Bundle event = parameters == null ? new Bundle() : new Bundle(parameters);
        event.putString("currency", currency == null ? null : currency.getCurrencyCode());
        logEvent("fb_mobile_purchase", amount == null ? 0 : amount.doubleValue(), event);
    }

    /**
     * The body is empty: the real flush sends queued events to Facebook at once, but here the
     * events just stay in the static list.
     */
    public void flush() {
    }

    public static List<Bundle> getLoggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
