// Stand-in for Google Analytics' Tracker (play-services-analytics; see ContextualInstanceProvider). The
// code names it analytics.AnalyticsTracker. It adds the current screen name and the tracking id to each
// hit and hands the hit to its ContextualInstanceProvider, which keeps it.
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsTracker {
    private final ContextualInstanceProvider analytics;
    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;

    AnalyticsTracker(ContextualInstanceProvider analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        this.advertisingIdCollection = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        this.autoActivityTracking = enabled;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.put("&aip", advertisingIdCollection ? "0" : "1");
        analytics.record(hit);
    }
}
