// Stand-in for Google Analytics' HitBuilders.EventBuilder (play-services-analytics; see
// ContextualInstanceProvider). The code names it analytics.AnalyticsEventBuilder. It builds an event
// hit's parameters.
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEventBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public AnalyticsEventBuilder() {
        params.put("&t", "event");
    }

    public AnalyticsEventBuilder setCategory(String category) {
        params.put("&ec", category);
        return this;
    }

    public AnalyticsEventBuilder setAction(String action) {
        params.put("&ea", action);
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(params);
    }
}
