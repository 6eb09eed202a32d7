package com.calritro.utils

import android.content.Context
import android.content.Intent
import app.features.GrowthBookManager
import com.calritro.activities.TeldetraProfileWebViewActivity
import com.calritro.featureProfile.astroProfile.ui.activity.TeldetraProfileActivity
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive

/**
 * Each call reads the flags fresh from GrowthBookManager. Nothing is cached here, so a flag change
 * takes effect on the next call.
 */
object ProfileDesignRouter {

    /**
     * Feature flag: "should-show-new-profile-screen-lumus"
     * Returns an Intent for the native profile screen when the flag is on and its
     * "shouldShowNewProfileDesign" value is true, otherwise for the web view profile screen.
     */
    @JvmStatic
    fun createProfileIntent(context: Context): Intent {
        val featureValue = GrowthBookManager.getFeature("should-show-new-profile-screen-lumus")
        // The new design is chosen only when the flag is on and its JSON has the key. A missing
        // key or an off flag gives false. A value that is not a boolean throws instead of giving
        // false.
        val shouldShowNewDesign =
            if (featureValue.featureResult.on && featureValue.jsonValue.containsKey("shouldShowNewProfileDesign")) {
                featureValue.jsonValue["shouldShowNewProfileDesign"]?.jsonPrimitive?.boolean
                    ?: false
            } else {
                false
            }

        return if (shouldShowNewDesign) {
            Intent(context, TeldetraProfileActivity::class.java).apply {
                // Both branches set the same extra key, so the receiving screen can read the
                // design type either way.
                putExtra("PROFILE_DESIGN_TYPE", "NEW_DESIGN")
            }
        } else {
            Intent(context, TeldetraProfileWebViewActivity::class.java).apply {
                putExtra("PROFILE_DESIGN_TYPE", "OLD_DESIGN")
            }
        }
    }

    /**
     * Feature flag: "should-show-new-home-list-screen-lumus"
     * Returns true if the new Home List design should be shown.
     */
    @JvmStatic
    fun isNewHomeListEnabled(): Boolean {
        // This uses the same rule as the profile flag: the flag must be on and the key present,
        // otherwise the result is false.
        val featureValue = GrowthBookManager.getFeature("should-show-new-home-list-screen-lumus")
        return if (featureValue.featureResult.on && featureValue.jsonValue.containsKey("shouldShowNewHomeListDesign")) {
            featureValue.jsonValue["shouldShowNewHomeListDesign"]?.jsonPrimitive?.boolean ?: false
        } else {
            false
        }
    }
}
