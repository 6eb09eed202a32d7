/*
 * Keeps strings in one private SharedPreferences file. Writes use apply, so reads see them at once
 * while saving to disk runs in the background. A missing key yields the default, which is null
 * unless one is given.
 */
package com.prirador.v2.android.sdk.utils

import android.content.Context
import android.content.SharedPreferences

class PlainStorage(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? =
        preferences.getString(key, defaultValue)
}
