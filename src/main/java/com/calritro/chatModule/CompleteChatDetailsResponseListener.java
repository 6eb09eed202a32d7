/*
 * Processes a server reply that holds contact fields and marketing consent options. It first
 * dismisses the loader. On a success status it fills the country code and phone number from the
 * reply's data, falling back to values saved in preferences, and copies the consent options into
 * CompleteChatDetails. When isChatActive2 is true it shows the consent row, fills its text and
 * checkbox, and attaches a CompleteChatDetailsConsentCheckListener so that later checkbox changes
 * update the stored consent.
 */
package com.calritro.chatModule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.calritro.utils.LoaderDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CompleteChatDetailsResponseListener implements Response.Listener {
    final TextView textView;
    final CheckBox checkBox;
    final LinearLayout layout;
    final View view;
    final CompleteChatDetails chatDetails;

    CompleteChatDetailsResponseListener(CompleteChatDetails completeChatDetails, LinearLayout linearLayout, TextView textView, CheckBox checkBox, View view) {
        this.chatDetails = completeChatDetails;
        this.layout = linearLayout;
        this.textView = textView;
        this.checkBox = checkBox;
        this.view = view;
    }

    public void handleResponse(String response) {
        // The loader is dismissed before parsing, so it closes even when the status is not success
        // or the JSON cannot be read.
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                JSONObject optJSONObject;
                try {
                    // The country code starts from the saved preference value, or +91 when that
                    // key is absent. The checks on data below may replace it.
                    CompleteChatDetails.setCountryCode(this.chatDetails, CompleteChatDetails.getPrefs(this.chatDetails).getString("verified_ncounty_code", "+91"));
                } catch (NumberFormatException e) {
                }
                // data is read as a string and parsed as a second JSON object. If it is missing or
                // not valid JSON, JSONException skips everything after this point, including the
                // consent settings.
                JSONObject jSONObject2 = new JSONObject(jSONObject.getString("data"));
                // The reply's countrycode is used only when it is present, not null and not empty.
                // For example, an empty countrycode falls back to the saved preference value, or
                // +91.
                if (jSONObject2.has("countrycode") && !jSONObject2.isNull("countrycode")) {
                    if (jSONObject2.getString("countrycode").equalsIgnoreCase("")) {
                        CompleteChatDetails.setCountryCode(this.chatDetails, CompleteChatDetails.getPrefs(this.chatDetails).getString("verified_ncounty_code", "+91"));
                    } else {
                        try {
                            CompleteChatDetails.setCountryCode(this.chatDetails, jSONObject2.getString("countrycode"));
                        } catch (NumberFormatException e2) {
                        }
                    }
                } 
                else {
                    try {
                        CompleteChatDetails.setCountryCode(this.chatDetails, CompleteChatDetails.getPrefs(this.chatDetails).getString("verified_ncounty_code", "+91"));
                    } catch (NumberFormatException e3) {
                    }
                }
                // mobile follows the same rule, falling back to the saved verified_number value,
                // or an empty string when that is absent.
                if (!jSONObject2.has("mobile") || jSONObject2.isNull("mobile")) {
                    CompleteChatDetails.setPhoneNumber(this.chatDetails, CompleteChatDetails.getPrefs(this.chatDetails).getString("verified_number", ""));
                } else if (jSONObject2.getString("mobile").equalsIgnoreCase("")) {
                    CompleteChatDetails.setPhoneNumber(this.chatDetails, CompleteChatDetails.getPrefs(this.chatDetails).getString("verified_number", ""));
                } else {
                    CompleteChatDetails.setPhoneNumber(this.chatDetails, jSONObject2.getString("mobile"));
                }
                // marketingConsent is read from the top level of the reply, not from data. If it
                // is absent or null, the consent row is left untouched. Each option defaults to
                // false or an empty string when its key is missing.
                if (jSONObject.has("marketingConsent") && !jSONObject.isNull("marketingConsent")) {
                    optJSONObject = jSONObject.getJSONObject("marketingConsent");
                    CompleteChatDetails.setMuted(this.chatDetails, optJSONObject.optBoolean("isToShowMarketingConsentButton", false));
                    CompleteChatDetails.setRatingShown(this.chatDetails, optJSONObject.optBoolean("isToDisableOrderJoinCTA", false));
                    CompleteChatDetails.setConsentCtaText(this.chatDetails, optJSONObject.optString("ctaText", ""));
                    CompleteChatDetails.setConsentChecked(this.chatDetails, optJSONObject.optBoolean("consentDefaultChecked", false));
                    CompleteChatDetails.setConsentCtaError(this.chatDetails, optJSONObject.optString("disableCTAError", ""));
                    if (CompleteChatDetails.isChatActive2(this.chatDetails)) {
                        this.layout.setVisibility(View.VISIBLE);
                        this.textView.setText(CompleteChatDetails.getConsentCtaText(this.chatDetails));
                        this.checkBox.setChecked(CompleteChatDetails.isConsentChecked(this.chatDetails));
                        CompleteChatDetails.handleViewClick(this.chatDetails, this.view);
                        // The listener is attached after setChecked, so setting the initial value
                        // does not reach it. Later user changes go through
                        // CompleteChatDetailsConsentCheckListener, which reads chatDetails and
                        // view from this object.
                        this.checkBox.setOnCheckedChangeListener(new CompleteChatDetailsConsentCheckListener(this));
                    }
                }
            }
        } catch (JSONException e4) {
            e4.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
