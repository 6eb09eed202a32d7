/*
 * Posts to the given URL with only the Authorization and id headers, both fetched from
 * IntakePaidActivity each time Volley builds the request. No params are defined, so Volley sends
 * the POST without a body.
 */
package com.calritro.activities.intake

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class PaidHeadersRequest(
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
        headerValue["Authorization"] = IntakePaidActivity.getToken(activity)
        headerValue["id"] = IntakePaidActivity.getUserId(activity)
        return headerValue
    }
}
