/*
 * Holds the settings of a recharge strip, read by hand from an org.json JSONObject rather than
 * through Gson. The no-argument constructor leaves every field at an empty, zero or false default.
 * The JSON constructor calls it first and then overwrites each field from its matching key,
 * falling back to that same default when the key is missing. Two nested DesignConfig objects hold
 * per-design colours and an image URL and are parsed the same way.
 */
package com.calritro.chatModule.models;

import androidx.annotation.Keep;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.Logger;

import org.json.JSONObject;

@Keep
public class RechargeStripV3Config {
    /**
     * Never null within this class: it starts as an empty DesignConfig and is only replaced by one
     * parsed from a nested object.
     */
    private DesignConfig design1Config = new DesignConfig();
    private DesignConfig design2Config = new DesignConfig();
    private String waitingCountText = "";
    private String lowBalanceText = "";
    private int stage2TriggerTimeInSeconds = 0;
    private String rechargeCta = "";
    private String waitingText = "";
    private String nextSlotText = "";
    private boolean isActive = false;
    private int stage1TriggerTimeInSeconds = 0;

    public RechargeStripV3Config() {}

    public DesignConfig getDesign1Config() {
        return design1Config;
    }
    public DesignConfig getDesign2Config() {
        return design2Config;
    }
    public String getLowBalanceText() {
        return lowBalanceText;
    }
    public String getNextSlotText() {
        return nextSlotText;
    }
    public String getRechargeCta() {
        return rechargeCta;
    }
    public int getStage1TriggerTimeInSeconds() {
        return stage1TriggerTimeInSeconds;
    }
    public int getStage2TriggerTimeInSeconds() {
        return stage2TriggerTimeInSeconds;
    }
    public String getWaitingCountText() {
        return waitingCountText;
    }
    public String getWaitingText() {
        return waitingText;
    }
    public boolean isActive() {
        return isActive;
    }

    public RechargeStripV3Config(JSONObject json) {
        this();
        // A null JSONObject gives the same all-default object as the no-argument constructor.
        if (json == null) return;
        try {
            waitingCountText = json.optString("waitingCountText", "");
            lowBalanceText = json.optString("lowBalanceText", "");
            stage2TriggerTimeInSeconds = json.optInt("stage2TriggerTimeInSeconds", 0);
            rechargeCta = json.optString("rechargeCta", "");
            waitingText = json.optString("waitingText", "");
            nextSlotText = json.optString("nextSlotText", "");
            isActive = json.optBoolean("isActive", false);
            stage1TriggerTimeInSeconds = json.optInt("stage1TriggerTimeInSeconds", 0);

            // optJSONObject returns null when the key is absent or its value is not an object, and
            // in that case the default design config is kept.
            JSONObject d1 = json.optJSONObject("design1Config");
            if (d1 != null) {
                design1Config = new DesignConfig(d1);
            }

            JSONObject d2 = json.optJSONObject("design2Config");
            if (d2 != null) {
                design2Config = new DesignConfig(d2);
            }
        } catch (Exception e) {
            Logger.log("RechargeStripV3Config %s", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Keep
    public static class DesignConfig {
        private String backgroundColor = "";
        private String ctaColor = "";
        private String profileImageUrl = "";

        public DesignConfig() {}

        public String getBackgroundColor() {
            return backgroundColor;
        }
        public String getCtaColor() {
            return ctaColor;
        }
        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public DesignConfig(JSONObject json) {
            this();
            // Same pattern as the outer constructor: a null input leaves all three strings empty.
            if (json == null) return;
            try {
                backgroundColor = json.optString("backgroundColor", "");
                ctaColor = json.optString("ctaColor", "");
                profileImageUrl = json.optString("profileImageUrl", "");
            } catch (Exception e) {
                Logger.log("DesignConfig %s", e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
