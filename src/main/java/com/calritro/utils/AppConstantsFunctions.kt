package com.calritro.utils

import android.content.SharedPreferences

class AppConstantsFunctions {
    companion object {
        /**
         * Wipes the signed-in user's stored data on logout or a domain change, and records under
         * clearDataKey that the wipe happened; the device's onboarding flag stays. commit() is used
         * because the callers end the process right after.
         */
        fun clearUserData(prefs: SharedPreferences, clearDataKey: String) {
            val showOnboarding = prefs.getBoolean("show_onboarding_screen", true)
            prefs.edit().clear().putBoolean(clearDataKey, true).putBoolean("show_onboarding_screen", showOnboarding).commit()
        }
    }
}
