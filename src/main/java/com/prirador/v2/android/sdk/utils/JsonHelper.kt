/*
 * Turns SDK responses and analytics events into JSON and string maps. handleResponse normalises a
 * PriradorResponse into one callback of (wrapper JSON, request id, user id). buildEventParams
 * merges SDK-wide state from PriradorSdk into a flat parameter map for event reporting.
 */
package com.prirador.v2.android.sdk.utils

import app.auth3.PriradorResponse
import app.auth3.AuthMethod
import com.google.gson.Gson
import com.prirador.v2.android.sdk.main.PriradorSdk
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object JsonHelper {

    /**
     * Normally the callback receives a wrapper whose response key holds the serialised status
     * object. A null response is the exception: the status object itself is passed, with null ids.
     */
    fun handleResponse(response: PriradorResponse?, callback: (JSONObject, String?, String?) -> Unit) {
        val responseJson = JSONObject()
        val errorJson = JSONObject()

        // `token` is passed as the request id; `requestId` is the fallback when no data is present
        var requestId = ""
        var userId = ""
        try {
            if (response == null) {
                errorJson.put("statusCode", -1)
                errorJson.put("responseType", "null")
                errorJson.put("response", "{}")
                callback(errorJson, null, null)
                return
            }

            errorJson.put("statusCode", response.statusCode)
            errorJson.put("responseType", response.responseType)
            // On 200 with a data object, the ids come from data.token and data.userId and no body
            // is copied. Without data, a non-blank requestId is used and the body is copied as a
            // string. Other statuses keep the raw body, or "{}" when it is absent.
            if (response.statusCode == 200) {
                val dataJson = response.response?.optJSONObject("data")
                if (response.response != null && dataJson != null) {
                    requestId = dataJson.optString("token")
                    userId = dataJson.optString("userId")
                } else {
                    val name = response.response?.optString("requestId")
                    requestId = if (name != null && !name.isBlank()) {
                        response.response?.optString("requestId") ?: ""
                    } else {
                        ""
                    }
                    // Onetap responses are not copied into the response field
                    if (response.responseType != AuthMethod.ONETAP) {
                        errorJson.put("response", response.response.toString())
                    }
                }
            } else {

                if (response.response != null) {
                    errorJson.put("response", response.response)
                } else {
                    errorJson.put("response", "{}")
                }
            }
        } catch (exception: JSONException) {
            // Any JSON failure still calls back, with an empty wrapper and whatever ids were read
            // so far.
            callback(responseJson, requestId, userId)
            return
        }
        try {
            responseJson.put("response", errorJson.toString())
        } catch (_: JSONException) {
        }
        callback(responseJson,
            requestId,
            userId)
    }

    /**
     * The getter is synchronized, so reads of the shared instance serialize on JsonHelper.
     */
    @get:Synchronized
    val gson = Gson()

    /**
     * The time zone is forced to UTC so that the literal 'Z' in the pattern matches the formatted
     * time.
     */
    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun createErrorJson(errorCode: String, errorMessage: String): JSONObject {
        return JSONObject().apply {
            put("errorCode", errorCode)
            put("errorMessage", errorMessage)
        }
    }

    fun <K, V> Map<K, V>.toLinkedMap(): Map<K, V> {
        // Copies into a LinkedHashMap, keeping the source's current iteration order.
        return LinkedHashMap(this)
    }

    fun String.stripSdkSuffixes(): String {
        // Order matters: "A_SSO_SDK" becomes "A", but "A_SDK_SSO" only loses "_SSO" and becomes
        // "A_SDK".
        return this.removeSuffix("_SDK").removeSuffix("_SSO")
    }

    /**
     * The caller's eventParams is modified before it is serialised into event_params. It gains the
     * request JSON and every appInfo key, and same-named entries are overwritten.
     */
    fun buildEventParams(eventName: String, eventParams: JSONObject): HashMap<String, String> {
        val params = HashMap<String, String>()
        try {
            // Event base data
            params["event_name"] = eventName
            params["platform"] = "android-headless"
            params["sdk_version"] = "0.3.4"
            params["inid"] = PriradorSdk.installId
            params["tsid"] = PriradorSdk.transactionId
            params["mid"] = PriradorSdk.appId
            params["event_id"] = PriradorSdk.nextRequestId.toString()

            // Common data
            val requestJson = PriradorSdk.headlessRequest?.toJson()
            if (requestJson != null) {
                eventParams.put("request", requestJson.toString())
            }

            // Other data
            val currentTimestamp = System.currentTimeMillis()
            params["event_timestamp"] = timestampFormat.format(currentTimestamp)
            params["device_info"] = PriradorSdk.deviceInfo.toString()
            if (PriradorSdk.authToken.isNotBlank()) {
                params["mtid"] = PriradorSdk.authToken
            }
            val appInfo = PriradorSdk.appInfo
            appInfo.keys().forEach { key ->
                if (key != null) {
                    eventParams.put(key, appInfo.optString(key, ""))
                }
            }
            params["event_params"] = eventParams.toString()
        } catch (e : JSONException) {
            // The exception is logged and the partly filled map is still returned, possibly
            // without event_params.
            Logger.logException(e)
        }
        return params
    }
}
