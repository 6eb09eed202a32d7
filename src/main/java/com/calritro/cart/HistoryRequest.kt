/*
 * A Volley GET string request for the order history that attaches per-user headers, read from the
 * adapter's preferences when the request is sent.
 */
package com.calritro.cart

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

class HistoryRequest(
    url: String,
    private val adapter: AstromallPurchasedCartHistoryAdapter,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {


    /**
     * Rebuilt on each call: the stored auth token (empty if absent), the user id (-1 if absent),
     * the AppConstants app and business ids, and the stored app version.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()

        headers["Authorization"] =
            (adapter.userPreferences.getString(
                AppConstants.authTokenKey,
                ""
            )).toString()

        headers["id"] =
            adapter.userPreferences.getLong("id", -1L)
                .toString()

        headers["app_id"] = AppConstants.appId.toString()

        headers["business_id"] = AppConstants.businessId.toString()

        headers["version"] =
            adapter.userPreferences.getString("app_version", "")
                .toString()

        return headers
    }
}
