// Stand-in for the 3DS challenge SDK's configuration parameters (the SDK is not served), which ValidationHandler
// reads: the screens' UI customization, and the parameters as JSON for its log.
package validation;

import org.json.JSONException;
import org.json.JSONObject;

public final class AtCreditsRechargeConfig2 {
    private ui.UiCustomization uiCustomization = new ui.UiCustomization();

    public ui.UiCustomization getUiCustomization() {
        return uiCustomization;
    }

    public void setUiCustomization(ui.UiCustomization uiCustomization) {
        this.uiCustomization = uiCustomization;
    }

    public JSONObject getDetails() {
        JSONObject details = new JSONObject();
        try {
            details.put("UiCustomization", uiCustomization != null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return details;
    }
}
