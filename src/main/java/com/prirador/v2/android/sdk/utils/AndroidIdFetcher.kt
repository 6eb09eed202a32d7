/*
 * Reads the Android ID and returns it as a one-entry map keyed androidId, or as an androidIdError
 * entry when reading fails.
 */
package com.prirador.v2.android.sdk.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.provider.Settings

/**
 * Retrieves the android id through the given content resolver.
 */
internal class AndroidIdFetcher(private val contentResolver: ContentResolver) : DeviceIdApi {
    @SuppressLint("HardwareIds")
    suspend fun fetchAndroidId() =
        runCatching {
            val id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            // A null id makes !! throw, so that case also gives the error map.
            return@runCatching mapOf(Pair("androidId", id!!))
        }.getOrElse {
            mapOf(Pair("androidIdError", "Failed to fetch android id"))
        }
}
