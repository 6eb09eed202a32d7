/*
 * Reads the advertising ID and reports it as a one-entry map keyed gaid, or keyed gaidError when
 * the ID is withheld or the lookup fails. Both failure paths also send a
 * native_gaid_limited_tracking event.
 */
package com.prirador.v2.android.sdk.utils

import android.content.Context
import app.otp.EventReporter
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.json.JSONObject

internal class GaidProvider(private val context: Context) : DeviceIdApi {

    private fun queryGaid(): Map<String, String> {
        return try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // When ad tracking is limited, the ID is not returned at all, only an error entry.
            if (advertisingIdInfo.isLimitAdTrackingEnabled) {
                EventReporter.trackEvent(
                    "native_gaid_limited_tracking",
                    JSONObject(),
                    null,
                    null
                )
                mapOf("gaidError" to "gaid limited ad tracking enabled")
            } else {
                mapOf("gaid" to advertisingIdInfo.id!!)
            }
        } catch (exception: Exception) {
            val errorParams = JSONObject()
            errorParams.put(
                "gaidError",
                exception.message ?: "failed to parse gaid exception"
            )
            EventReporter.trackEvent(
                "native_gaid_limited_tracking",
                errorParams,
                null,
                null
            )
            mapOf("gaidError" to (exception.message ?: "failed to parse gaid exception"))
        }
    }

    override suspend fun fetchGaid(): Map<String, String> {
        // queryGaid already catches Exception, so this fallback covers other Throwables and
        // anything thrown while reporting the error.
        return runCatching { queryGaid() }
            .getOrElse { mapOf("gaidError" to "failed to fetch gaid") }
    }
}
