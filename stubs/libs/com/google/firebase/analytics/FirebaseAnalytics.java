// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase:firebase-analytics). The real one
// needs a google-services configuration and sends to Google's servers; this one keeps the logged events in
// memory so the app runs and a test can read them.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Events stay in memory rather than being uploaded as Firebase does; getLoggedEvents, absent from
 * Firebase, returns a copy of them.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String PURCHASE = "purchase";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String VALUE = "value";
        public static final String PRICE = "price";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String CURRENCY = "currency";
        public static final String COUPON = "coupon";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String METHOD = "method";

        private Param() {
        }
    }

    /** One logged event. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private final List<LoggedEvent> events = Collections.synchronizedList(new ArrayList<>());
    private final String appInstanceId = UUID.randomUUID().toString();
    private String userId;
    private String currentScreen;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    /**
     * User properties are dropped here, unlike Firebase, which attaches them to later events.
     */
    public void setUserProperty(String name, String value) {
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        this.currentScreen = screenName;
    }

    public Task<String> getAppInstanceId() {
        // A random id per process, unlike Firebase, whose id lasts across launches.
        return Tasks.forResult(appInstanceId);
    }

    public List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
