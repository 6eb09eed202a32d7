// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (play-services-analytics; see
// ContextualInstanceProvider). The code names it analytics.ScreenViewBuilder. It builds a screen-view
// hit's parameters; the tracker adds the screen name.
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScreenViewBuilder {
    public Map<String, String> build() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("&t", "screenview");
        return params;
    }
}
