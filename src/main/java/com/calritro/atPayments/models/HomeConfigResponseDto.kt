/*
 * Top-level home config response: the HomeConfigDataDto payload plus status and reason strings,
 * each null when absent from the JSON.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
@Suppress("unused")
data class HomeConfigResponseDto(
    @SerializedName("data") val data: HomeConfigDataDto? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("reason") val reason: String? = null
)
