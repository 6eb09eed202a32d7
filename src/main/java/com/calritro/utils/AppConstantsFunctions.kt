package com.calritro.utils

import android.content.SharedPreferences

class AppConstantsFunctions {
    companion object {
        /**
         * Wipes the signed-in user's stored data on logout or a domain change, and records under
         * clearDataKey that the wipe happened; the device's onboarding flag and push token stay.
         * commit() is used because the callers end the process right after.
         */
        fun clearUserData(prefs: SharedPreferences, clearDataKey: String) {
            wipeUser(prefs).putBoolean(clearDataKey, true).commit()
        }

        /** An edit that wipes the user's stored data and keeps what belongs to the device: the onboarding flag and the push token. */
        fun wipeUser(prefs: SharedPreferences): SharedPreferences.Editor {
            val showOnboarding = prefs.getBoolean("show_onboarding_screen", true)
            val pushToken = prefs.getString("gcm_id", "")
            return prefs.edit().clear().putBoolean("show_onboarding_screen", showOnboarding).putString("gcm_id", pushToken)
        }
    }
}
