// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics), which Maven Central does not
// serve and which sends hits to Google's servers. The code names it analytics.ContextualInstanceProvider.
// This one makes the trackers and keeps every hit they send in memory, in order (a test can read them).
package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContextualInstanceProvider {
    private static ContextualInstanceProvider instance;

    private final List<Map<String, String>> hits = new ArrayList<>();

    private ContextualInstanceProvider() {
    }

    public static synchronized ContextualInstanceProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ContextualInstanceProvider();
        }
        return instance;
    }

    public AnalyticsTracker newTracker(String trackingId) {
        return new AnalyticsTracker(this, trackingId);
    }

    synchronized void record(Map<String, String> hit) {
        hits.add(hit);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
