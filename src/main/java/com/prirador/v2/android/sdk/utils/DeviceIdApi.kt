package com.prirador.v2.android.sdk.utils

/**
 * API for device id providers.
 */
internal sealed interface DeviceIdApi {
    /** The advertising id, or the reason it couldn't be had; empty for providers of other ids. */
    suspend fun fetchGaid(): Map<String, String> = emptyMap()

    /** The DRM device id, or the reason it couldn't be had; empty for providers of other ids. */
    suspend fun fetchDeviceId(): Map<String, String> = emptyMap()
}
