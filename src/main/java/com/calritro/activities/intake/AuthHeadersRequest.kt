/*
 * Volley GET request whose headers carry the credentials and app identifiers of the
 * EditIntakeActivity that built it. Those values are read only when Volley asks for headers, so
 * that activity's token, user id and preferences must already be loaded.
 */
package com.calritro.activities.intake

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants
import java.util.HashMap

internal class AuthHeadersRequest(
    url: String,
    private val activity: EditIntakeActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.GET, url, listener, errorListener) {
    /**
     * Builds a fresh map on each call, so values changed on the activity after queuing are the
     * ones sent; a missing app_version preference goes out as an empty string.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["Authorization"] = activity.authToken
        params["id"] = activity.userId
        params["app_id"] = AppConstants.appId.toString() + ""
        params["business_id"] = AppConstants.businessId.toString() + ""
        params["version"] = activity.sharedPreferences.getString("app_version", "") + ""
        return params
    }
}
