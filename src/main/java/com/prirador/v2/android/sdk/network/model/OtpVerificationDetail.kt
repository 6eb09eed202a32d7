/*
 * Holds an OTP code and its verified flag, and writes both into a JSONObject under keys matching
 * the property names.
 */
package com.prirador.v2.android.sdk.network.model

import org.json.JSONException
import org.json.JSONObject

data class OtpVerificationDetail(
    val code: String,
    val isOTPVerified: Boolean
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("code", code)
            put("isOTPVerified", isOTPVerified)
        }
    }
}
