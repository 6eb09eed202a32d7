// Stand-in for PayPal's auth SDK's encrypted preferences (not served by Maven Central): one named preferences
// file whose values are sealed with an AES key that is kept in the same file, wrapped by authcore's
// CryptoSecureKeyWrapper. A value that can't be opened reads as absent.
package com.paypal.android.platform.authsdk.authcommon.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.paypal.authcore.security.CryptoSecureKeyWrapper
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

open class BasePreferences(context: Context, preferencesName: String) {
    protected val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    private val wrapper = CryptoSecureKeyWrapper()
    private val aesKey: SecretKey? = loadOrCreateKey(context.applicationContext)

    private fun loadOrCreateKey(context: Context): SecretKey? {
        wrapper.generatePublicKey(KEY_ALIAS, context)
        if (!preferences.contains(AES_KEY)) {
            val encoded = Base64.encodeToString(wrapper.generateAESSecretKey().encoded, Base64.NO_WRAP)
            val wrapped = wrapper.encryptString(KEY_ALIAS, encoded, null) ?: return null
            preferences.edit().putString(AES_KEY, wrapped).apply()
        }
        val unwrapped = wrapper.decryptString(KEY_ALIAS, preferences.getString(AES_KEY, null), null) ?: return null
        val bytes = Base64.decode(unwrapped, Base64.NO_WRAP)
        return SecretKeySpec(bytes, 0, bytes.size, "AES")
    }

    /** The value under the key, opened; the fallback when there is none or it can't be opened. */
    fun decryptString(key: String, fallback: String?): String? {
        val stored = preferences.getString(key, null) ?: return fallback
        val aes = aesKey ?: return fallback
        return wrapper.decryptStringUsingAES(aes, stored, null, Base64.NO_WRAP) ?: fallback
    }

    /** Nothing is stored while no key could be had: a value is never kept in plain text. */
    fun encryptAndAddToPreference(key: String, value: String?) {
        val aes = aesKey ?: return
        preferences.edit().putString(key, value?.let { wrapper.encryptStringUsingAES(aes, it, null, Base64.NO_WRAP) }).apply()
    }

    /** Empties the file, the wrapped key with it. */
    fun clear() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val AES_KEY = "base_preferences_aes_key"
        const val KEY_ALIAS = "base_preferences_key_alias"
    }
}
