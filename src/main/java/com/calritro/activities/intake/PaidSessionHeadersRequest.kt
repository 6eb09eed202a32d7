/*
 * Posts without body params. It attaches five headers from shared preferences and AppConstants
 * each time they are requested: token, user id, app id, business id and version. The map is
 * rebuilt on every call, so it always holds the current preference values.
 */
package com.calritro.activities.intake

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

internal class PaidSessionHeadersRequest(
    url: String,
    private val activity: IntakePaidActivity,
    listener: Response.Listener<String>,
    listener2: Response.ErrorListener
) : StringRequest(
    Method.POST, url, listener, listener2
) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headerValue = HashMap<String, String>()
        headerValue["Authorization"] = IntakePaidActivity.getPrefs(activity)
            .getString(AppConstants.AUTH_TOKEN_KEY, "")!!
        // The Long id defaults to -1, so a missing id is sent as "-1" rather than left out.
        headerValue["id"] = ""+IntakePaidActivity.getPrefs(activity)
            .getLong("id", -1)
        headerValue["app_id"] = ""+ AppConstants.APP_ID
        headerValue["business_id"] = ""+AppConstants.BUSINESS_ID
        val pref = IntakePaidActivity.getPrefs(activity)
        headerValue["version"] = pref.getString("app_version","")!!
        return headerValue
    }
}
