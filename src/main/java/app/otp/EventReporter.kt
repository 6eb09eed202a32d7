package app.otp

import app.network.EventClient
import com.prirador.v2.android.sdk.main.b_2
import com.prirador.v2.android.sdk.utils.d_2
import com.prirador.v2.android.sdk.utils.o_2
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
        // launch returns at once; trackEvent never waits for the request, and failures are handled
        // inside execute rather than reaching the caller.
        b_2.t_3.a().launch {
            execute {
                val params = o_2.d(eventName, eventParams)

                // A non-blank token argument wins; otherwise a non-blank token inside eventParams
                // is used; blank values are never sent.
                if (!token.isNullOrBlank()) {
                    params.put("token", token)
                } else {
                    if (!eventParams.optString("token").isNullOrBlank()) {
                        params.put("token", eventParams.optString("token"))
                    }
                }
                // musid is added only when non-blank.
                if (!musId.isNullOrBlank()) {
                    params.put("musid", musId)
                }
                val response = api.eventApi.a(queryMap = o_2.e(params))
                d_2.a(response)
            }
        }
    }

    fun trackQuery(
        queryMap: Map<String, Any>,
    ) {
        b_2.t_3.a().launch {
            execute {
                val response = api.eventApi.a(queryMap = queryMap)
                d_2.a(response)
            }
        }
    }
}
