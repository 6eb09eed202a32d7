/*
 * Posts for IntakePoActivity with the auth token and user id as its two headers, read from the
 * activity each time they are requested. No params are defined, so Volley sends no body.
 */
package com.calritro.activities.intake

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class PoUrlHeadersRequest(
    url: String,
    private val activity: IntakePoActivity,
    listener: Response.Listener<String>,
    listener2: Response.ErrorListener
) : StringRequest(
    Method.POST, url, listener, listener2
) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headerValue = HashMap<String, String>()
        headerValue["Authorization"] = IntakePoActivity.getAuthToken( activity)
        headerValue["id"] = IntakePoActivity.getUserId( activity)
        return headerValue
    }
}
