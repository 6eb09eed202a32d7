/*
 * Sends analytics events and raw queries to the event API in the background. Each call launches on
 * the SDK's app scope and runs inside execute, so any failure becomes an ErrorResult instead of a
 * thrown exception. trackEvent builds its query from the event name, params, token and musid,
 * while trackQuery sends a ready map.
 */
package app.otp

import app.network.EventClient
import com.prirador.v2.android.sdk.main.PriradorSdkImpl
import com.prirador.v2.android.sdk.utils.JsonHelper
import com.prirador.v2.android.sdk.utils.JsonHelper.toLinkedMap
import com.prirador.v2.android.sdk.utils.toApiResult
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Handles logging of SDK events and query events, always executing API calls asynchronously.
 */
internal object EventReporter : ApiRequestExecutor() {
    val api = EventClient()
    fun trackEvent(
        eventName: String,
        eventParams: JSONObject,
        token: String?,
        musId: String?
    ) {
        // launch returns at once, so the caller never receives the ApiResult and cannot tell
        // success from failure.
        PriradorSdkImpl.appScope.launch {
            execute {
                val params = JsonHelper.buildEventParams(eventName, eventParams)

                // An explicit token wins. Otherwise a non-blank "token" found in eventParams is
                // copied, and with neither present no token key is sent.
                if (!token.isNullOrBlank()) {
                    params.put("token", token)
                } else {
                    if (!eventParams.optString("token").isNullOrBlank()) {
                        params.put("token", eventParams.optString("token"))
                    }
                }
                // musid is added only when non-blank, so blank values are never sent.
                if (!musId.isNullOrBlank()) {
                    params.put("musid", musId)
                }
                val response = api.getEventApi().pushEvent(queryMap = params.toLinkedMap())
                response.toApiResult()
            }
        }
    }

    fun trackQuery(
        queryMap: Map<String, String>,
    ) {
        PriradorSdkImpl.appScope.launch {
            execute {
                val response = api.getEventApi().pushEvent(queryMap = queryMap)
                response.toApiResult()
            }
        }
    }
}
