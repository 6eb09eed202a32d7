/*
 * Posts a caller-supplied JSON body through Volley's JsonObjectRequest. The headers are read
 * straight from the activity's shared preferences rather than from IntakePaidActivity's token and
 * user id helpers. The body is passed through unchanged; only the headers are built here, as a
 * fresh map on each call.
 */
package com.calritro.activities.intake

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.calritro.utils.AppConstants
import org.json.JSONObject

internal class PaidJsonRequest(
    url: String,
    jsonRequest: JSONObject?,
    private val activity: IntakePaidActivity,
    listener: Response.Listener<JSONObject?>,
    listener2: Response.ErrorListener
) : JsonObjectRequest(
    Method.POST, url, jsonRequest, listener, listener2
) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headerValue = HashMap<String, String>()
        headerValue["Authorization"] = IntakePaidActivity.getPrefs(activity)
            .getString(AppConstants.AUTH_TOKEN_KEY, "")!!
        // The id is stored as a Long. When it is missing the header is "-1"; otherwise a stored 42
        // becomes "42".
        headerValue["id"] = "" + IntakePaidActivity.getPrefs(activity)
            .getLong("id", -1)
        headerValue["app_id"] = "" + AppConstants.APP_ID
        headerValue["business_id"] = "" + AppConstants.BUSINESS_ID
        val pref = IntakePaidActivity.getPrefs(activity)
        headerValue["version"] = pref.getString("app_version", "")!!
        return headerValue
    }
}
