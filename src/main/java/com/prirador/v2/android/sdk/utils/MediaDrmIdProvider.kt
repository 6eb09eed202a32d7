/*
 * Produces a device identifier by reading the deviceUniqueId property from a MediaDrm session,
 * hashing it with SHA-256 and hex-encoding it into a 64-character mediaId value. Any failure
 * becomes a single mediaIdError entry, including when the device lacks the DRM scheme.
 */
package com.prirador.v2.android.sdk.utils

import android.media.MediaDrm
import android.os.Build
import java.security.MessageDigest
import java.util.UUID

internal class MediaDrmIdProvider : DeviceIdApi {

    private fun computeMediaId(): Map<String, String> {
        val widevineUuid = UUID(-1301668207276963122L, -6645017420763422227L)
        val mediaDrm = MediaDrm(widevineUuid)
        val deviceUniqueId = mediaDrm.getPropertyByteArray("deviceUniqueId")
        // The session is released before hashing because only the raw bytes are needed from it.
        releaseDrm(mediaDrm)

        val digest = MessageDigest.getInstance("SHA-256").apply {
            update(deviceUniqueId)
        }.digest()

        return mapOf("mediaId" to digest.toHex())
    }

    private fun releaseDrm(mediaDrm: MediaDrm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mediaDrm.release()
        } else {
            @Suppress("DEPRECATION")
            mediaDrm.release()
        }
    }

    override suspend fun fetchDeviceId(): Map<String, String> {
        return runCatching { computeMediaId() }
            .getOrElse {
                mapOf("mediaIdError" to "Failed to fetch media drm id")
            }
    }

    companion object {
    }
}
