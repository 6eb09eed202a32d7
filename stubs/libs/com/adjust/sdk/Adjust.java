// Stand-in for Adjust's Adjust (com.adjust.sdk:adjust-android). The real SDK sends each event to Adjust's
// servers; this one keeps the tracked events in memory so the app runs and a test can read them.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {
    private static final List<AdjustEvent> TRACKED = Collections.synchronizedList(new ArrayList<>());
    private static volatile String pushToken;

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        if (event != null && event.isValid()) TRACKED.add(event);
    }

    public static void setPushToken(String token) {
        pushToken = token;
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static List<AdjustEvent> getTrackedEvents() {
        synchronized (TRACKED) {
            return new ArrayList<>(TRACKED);
        }
    }
}
