// Stand-in for PayPal's auth SDK's encrypted preferences (not served by Maven Central): one named preferences
// file whose values are sealed by the authcore crypto helper (crypto.CryptoHelperFactory).
package com.paypal.android.platform.authsdk.authcommon.model

import android.content.Context
import android.content.SharedPreferences
import crypto.CryptoHelperFactory

open class BasePreferences(context: Context, preferencesName: String) {
    protected val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    private val crypto = CryptoHelperFactory.getInstance(preferences, context.applicationContext)

    /** The value under the key, opened; the fallback when there is none or it can't be opened. */
    fun decryptString(key: String, fallback: String?): String? {
        val stored = preferences.getString(key, null) ?: return fallback
        return crypto.decrypt(stored) ?: fallback
    }

    fun encryptAndAddToPreference(key: String, value: String?) {
        preferences.edit().putString(key, value?.let { crypto.encrypt(it) }).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }
}
