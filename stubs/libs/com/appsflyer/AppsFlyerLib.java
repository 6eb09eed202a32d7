// Stand-in for AppsFlyer's AppsFlyerLib (com.appsflyer:af-android-sdk). The real SDK reports to AppsFlyer's
// servers; this one keeps a device id, the customer id and the logged events in memory.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** The install's id: made once and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        if (context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCustomerUserId(String id) {
        this.customerUserId = id;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> event = new HashMap<>();
        if (eventValues != null) event.putAll(eventValues);
        event.put("af_event_name", eventName);
        events.add(event);
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        return this;
    }

    public void start(Context context) {
    }

    public List<Map<String, Object>> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
