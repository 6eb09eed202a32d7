/*
 * Sends a POST through Volley's StringRequest and attaches auth and app headers that are read from
 * the activity's shared preferences and AppConstants each time getHeaders is called.
 */
package com.calritro.authPackage

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

class AuthHeadersRequest(
    url: String,
    private val activity: AuthActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {
    /**
     * Volley calls this when it sends the request, and the preferences are read again on every
     * call, so the headers hold the values saved at that moment. If no id is stored, the header is
     * "-1". Missing string preferences become "".
     */
    override fun getHeaders(): Map<String, String> {
        return mapOf(
            "Authorization" to (AuthActivity.getSharedPrefs(activity)
                .getString(AppConstants.authorizationKey, "") ?: ""),
            "id" to AuthActivity.getSharedPrefs(activity).getLong(
                "id", -1L
            ).toString(),
            "app_id" to AppConstants.appId.toString(),
            "business_id" to AppConstants.businessId.toString(),
            "version" to (AuthActivity.getSharedPrefs(activity)
                .getString("app_version", "") ?: ""),
            "Accept-Language" to (AuthActivity.getSharedPrefs(activity)
                .getString(AppConstants.languageKey, "") ?: "")
        )
    }
}
