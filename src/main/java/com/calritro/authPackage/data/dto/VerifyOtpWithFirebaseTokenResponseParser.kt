@file:JvmName("VerifyOtpWithFirebaseTokenResponseParser")

package com.calritro.authPackage.data.dto

import com.google.gson.Gson
import org.json.JSONObject

// Falls back to an empty DTO when the JSON cannot be parsed.
fun JSONObject.toVerifyOtpWithFirebaseTokenResponseDto(): VerifyOtpWithFirebaseTokenResponseDto {
    return try {
        Gson().fromJson(toString(), VerifyOtpWithFirebaseTokenResponseDto::class.java)
    } catch (e: Exception) {
        // Any Exception is caught, so malformed input gives an all-defaults DTO that callers
        // cannot tell from an empty reply.
        VerifyOtpWithFirebaseTokenResponseDto()
    }
}
