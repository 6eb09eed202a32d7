/*
 * Sends an authenticated GET through Volley, with headers read from IntakePaidActivity when the
 * request is sent rather than when it is built. It is a GET and defines no params, so the server
 * gets only the URL and these headers.
 */
package com.calritro.activities.intake

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

internal class PaidGetHeadersRequest(
    url: String,
    private val activity: IntakePaidActivity,
    listener: Response.Listener<String>,
    listener2: Response.ErrorListener
) : StringRequest(
    Method.GET, url, listener, listener2
) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headerValue = HashMap<String, String>()
        headerValue["Authorization"] = IntakePaidActivity.getToken(activity)
        headerValue["id"] = IntakePaidActivity.getUserId(activity)
        headerValue["app_id"] =""+ AppConstants.APP_ID
        headerValue["business_id"] =""+AppConstants.BUSINESS_ID
        val pref = IntakePaidActivity.getPrefs(activity)
        // A missing app_version preference gives an empty version header, not a missing one.
        headerValue["version"] =""+ pref.getString("app_version", "")
        return headerValue
    }
}
