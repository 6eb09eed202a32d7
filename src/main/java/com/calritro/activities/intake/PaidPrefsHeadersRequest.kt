/*
 * Posts to the given URL with no body params. Its headers come from shared preferences and
 * AppConstants: auth token, stored user id, app and business ids, and app version. Missing token
 * or version preferences give empty headers because of the "" defaults.
 */
package com.calritro.activities.intake

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

internal class PaidPrefsHeadersRequest(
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
        // A stored id of 42 gives "42"; no stored id gives "-1".
        headerValue["id"] = "" + IntakePaidActivity.getPrefs(activity)
            .getLong("id", -1)
        headerValue["app_id"] = "" + AppConstants.APP_ID
        headerValue["business_id"] = "" + AppConstants.BUSINESS_ID
        val pref = IntakePaidActivity.getPrefs(activity)
        headerValue["version"] = pref.getString("app_version", "")!!
        return headerValue
    }
}
