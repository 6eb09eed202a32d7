/*
 * Gson model of a call-to-action button, holding its label, corner radius, deep link, action
 * string and gradient colour list. @SerializedName fixes the JSON keys, so renaming a property
 * keeps the mapping.
 */
package com.raldevo.atutils.eventsApiPolling.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CtaButtonDataDto(
    @SerializedName("text")
    val text: String? = "",
    @SerializedName("cornerRadius")
    val cornerRadius: Int? = 10,
    @SerializedName("deeplink")
    val deeplink: String? = "",
    @SerializedName("action")
    val action: String? = "",
    @SerializedName("gradientColors")
    val gradientColors: List<String>? = listOf()
)
