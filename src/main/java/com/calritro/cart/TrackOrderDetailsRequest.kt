/*
 * Sends a Volley GET as a plain string request and attaches headers built from the activity's
 * stored preferences; the response body reaches the caller's listener as a String.
 */
package com.calritro.cart

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

class TrackOrderDetailsRequest(
    url: String?, private val activity: TrackOrderDetailsActivity,
    listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?
) :
    StringRequest(
        Method.GET,
        url,
        listener,
        errorListener
    ) {
    /**
     * Volley calls this when it sends the request. Values are read fresh each time, so a missing
     * token or version becomes "" and a missing id becomes "-1".
     */
    override fun getHeaders(): MutableMap<String, String?> {
        val params: MutableMap<String, String?> = HashMap()
        params["Authorization"] =
            activity.sharedPreferences.getString(AppConstants.authTokenKey, "").toString()
        params["id"] =
            "" + activity.sharedPreferences.getLong("id", -1)
        params["app_id"] = AppConstants.appId.toString()
        params["business_id"] = AppConstants.businessId.toString()
        params["version"] =
            "" + activity.sharedPreferences.getString("app_version", "") +
                    ""
        return params
    }
}
