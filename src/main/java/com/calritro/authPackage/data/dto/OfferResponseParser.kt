@file:JvmName("OfferResponseParser")

package com.calritro.authPackage.data.dto

import com.google.gson.Gson
import org.json.JSONObject

// Falls back to an empty DTO when the JSON cannot be parsed.
fun JSONObject.toOfferResponseDto(): OfferResponseDto {
    return try {
        Gson().fromJson(toString(), OfferResponseDto::class.java)
    } catch (e: Exception) {
        // Any parse error gives all defaults, the same as an empty reply.
        OfferResponseDto()
    }
}
