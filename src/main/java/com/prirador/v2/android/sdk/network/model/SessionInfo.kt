/*
 * Holds the three session values and can copy them into a JSON object.
 */
package com.prirador.v2.android.sdk.network.model

import org.json.JSONException
import org.json.JSONObject

data class SessionInfo(
    val refreshToken: String,
    val sessionId: String,
    val sessionToken: String
){
    @Throws(JSONException::class)
    fun toJson():JSONObject{
        val obj = JSONObject()
        obj.put("refreshToken",this.refreshToken)
        obj.put("sessionId",this.sessionId)
        obj.put("sessionToken",this.sessionToken)
        return obj
    }
}
