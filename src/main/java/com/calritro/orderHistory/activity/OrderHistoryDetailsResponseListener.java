/*
 * Handles the string reply of a Volley request for the details screen. It dismisses the loader and
 * parses the JSON. Only when status is "success" does it set the country code and mobile,
 * preferring the server's data object over values stored in preferences, and then read the
 * optional marketingConsent block. When that block asks for consent, the captured layout, label
 * and checkbox are filled in and wired up. A JSON error is printed and leaves any fields not yet
 * set unchanged.
 */
package com.calritro.orderHistory.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.calritro.utils.LoaderDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class OrderHistoryDetailsResponseListener implements Response.Listener {
    final OrderHistoryDetails this$0;
    final LinearLayout val$consentLayout;
    final TextView val$ctaTextView;
    final CheckBox val$consentCheckBox;
    final View val$mReview;

    OrderHistoryDetailsResponseListener(OrderHistoryDetails this$0, LinearLayout linearLayout, TextView textView, CheckBox checkBox, View v) {
        this.this$0 = this$0;
        val$consentLayout = linearLayout;
        val$ctaTextView = textView;
        val$consentCheckBox = checkBox;
        val$mReview = v;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String response) {
        // Dismissed before parsing, so the loader closes even when the body is not valid JSON or
        // the status is not success.
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.getString("status").equalsIgnoreCase("success")) {

                try {
                    // Starts from the stored verified code, or "+91" if none is stored, and the
                    // branches below may overwrite it.
                    OrderHistoryDetails.setCountryCode(this.this$0, OrderHistoryDetails.getPreferences(this.this$0).getString("verified_ncounty_code", "+91"));
                } catch (NumberFormatException unused) {
                }
                // data is read as a string and parsed again; if the key is absent, JSONException
                // skips everything below.
                JSONObject jSONObject2 = new JSONObject(jSONObject.getString("data"));
                // Missing or empty values from the server fall back to the verified values stored in preferences
                if (jSONObject2.has("countrycode") && !jSONObject2.isNull("countrycode")) {
                    // Only an exact empty string falls back, so a value such as " " is kept as is.
                    if (!jSONObject2.getString("countrycode").equalsIgnoreCase("")) {
                        try {
                            OrderHistoryDetails.setCountryCode(this.this$0, jSONObject2.getString("countrycode"));
                        } catch (NumberFormatException unused2) {
                        }
                    } else {
                        OrderHistoryDetails.setCountryCode(this.this$0, OrderHistoryDetails.getPreferences(this.this$0).getString("verified_ncounty_code", "+91"));
                    }
                } else {
                    try {
                        OrderHistoryDetails.setCountryCode(this.this$0, OrderHistoryDetails.getPreferences(this.this$0).getString("verified_ncounty_code", "+91"));
                    } catch (NumberFormatException unused3) {
                    }
                }
                if (jSONObject2.has("mobile") && !jSONObject2.isNull("mobile")) {
                    // Same order as the country code: a non-empty server value wins, otherwise the
                    // stored number, or "" if none is stored.
                    if (!jSONObject2.getString("mobile").equalsIgnoreCase("")) {
                        OrderHistoryDetails.setMobile(this.this$0, jSONObject2.getString("mobile"));
                    } else {
                        OrderHistoryDetails.setMobile(this.this$0, OrderHistoryDetails.getPreferences(this.this$0).getString("verified_number", ""));
                    }
                } else {
                    OrderHistoryDetails.setMobile(this.this$0, OrderHistoryDetails.getPreferences(this.this$0).getString("verified_number", ""));
                }

                // Read from the top-level object, not from data. Without this block the method
                // ends with the consent state untouched.
                if (jSONObject.has("marketingConsent") && !jSONObject.isNull("marketingConsent")) {
                    JSONObject jSONObject3 = jSONObject.getJSONObject("marketingConsent");

                    // Absent or unconvertible keys take these defaults, so a partial block turns
                    // the consent UI off and clears the texts.
                    OrderHistoryDetails.setShowConsent(this.this$0, jSONObject3.optBoolean("isToShowMarketingConsentButton", false));

                    OrderHistoryDetails.setConsentRequired(this.this$0, jSONObject3.optBoolean("isToDisableOrderJoinCTA", false));

                    OrderHistoryDetails.setConsentText(this.this$0, jSONObject3.optString("ctaText", ""));

                    OrderHistoryDetails.setConsentGiven(this.this$0, jSONObject3.optBoolean("consentDefaultChecked", false));

                    OrderHistoryDetails.setConsentRequiredError(this.this$0, jSONObject3.optString("disableCTAError", ""));

                    if (OrderHistoryDetails.shouldShowConsent(this.this$0)) {
                        this.val$consentLayout.setVisibility(View.VISIBLE);
                        this.val$ctaTextView.setText(OrderHistoryDetails.getConsentText(this.this$0));
                        // The listener is attached only after setChecked and onViewClick, so
                        // applying the default state does not trigger it.
                        this.val$consentCheckBox.setChecked(OrderHistoryDetails.isConsentGiven(this.this$0));
                        OrderHistoryDetails.onViewClick(this.this$0, this.val$mReview);
                        this.val$consentCheckBox.setOnCheckedChangeListener(new OrderHistoryDetailsConsentCheckListener(this));
                        return;
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
