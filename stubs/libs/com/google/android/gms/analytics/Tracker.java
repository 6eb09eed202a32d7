// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics, not served by Maven
// Central). It merges the fields set on it into each hit, as the real tracker does, and keeps the hits in
// memory instead of dispatching them to Google's servers.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<>());

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        fields.put("&tid", trackingId);
    }

    public synchronized void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return fields.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void enableExceptionReporting(boolean enabled) {
        set("&exr", enabled ? "1" : "0");
    }

    /** Whether activities are reported as screens by themselves; kept with the tracker's other settings. */
    public void enableAutoActivityTracking(boolean enabled) {
        set("&aat", enabled ? "1" : "0");
    }

    /** Sends one hit: the tracker's fields, overridden by the hit's own. Nothing is kept while opted out. */
    public void send(Map<String, String> hit) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Map<String, String> merged;
        synchronized (this) {
            merged = new HashMap<>(fields);
        }
        if (hit != null) {
            merged.putAll(hit);
        }
        sentHits.add(Collections.unmodifiableMap(merged));
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (sentHits) {
            return new ArrayList<>(sentHits);
        }
    }
}
