// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms:play-services-analytics, which Maven
// Central does not serve). The real one dispatches hits to Google's servers; this one hands out trackers that
// keep their hits in memory, so the app runs and a test can read what was sent.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<Tracker> trackers = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker for the given tracking id; its hits stay in memory. */
    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(this, trackingId);
        trackers.add(tracker);
        return tracker;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    public List<Tracker> getTrackers() {
        synchronized (trackers) {
            return new ArrayList<>(trackers);
        }
    }
}
