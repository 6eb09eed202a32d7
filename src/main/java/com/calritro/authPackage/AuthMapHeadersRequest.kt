/*
 * Builds the same POST headers as a mutable HashMap, reading shared preferences and AppConstants
 * each time Volley asks for them.
 */
package com.calritro.authPackage

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

class AuthMapHeadersRequest(
    url: String,
    private val activity: AuthActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        // If the key is absent, getString returns the "" default, so the !! does not throw for
        // that case.
        headers["Authorization"] =
            AuthActivity.getSharedPrefs(activity)
                .getString(AppConstants.authorizationKey, "")!!
        // A missing id falls back to -1 and is sent as the text "-1".
        headers["id"] = AuthActivity.getSharedPrefs(activity).getLong(
            "id", -1L
        ).toString()
        headers["app_id"] = AppConstants.appId.toString()
        headers["business_id"] = AppConstants.businessId.toString()
        headers["version"] =
            AuthActivity.getSharedPrefs(activity).getString("app_version", "")!!
        // Unlike the two entries above, this one turns a null result into "" with the elvis
        // operator instead of asserting non-null.
        headers["Accept-Language"] =
            AuthActivity.getSharedPrefs(activity).getString(AppConstants.languageKey, "") ?: ""
        return headers
    }
}
