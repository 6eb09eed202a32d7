/*
 * Gson maps a reply that carries a status, an optional integer value and a reason string.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PoStaticValuesResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("value") val value: Int? = null,
    @SerializedName("reason") val reason: String = ""
)
