/*
 * Wraps a paywall reply: a success flag plus an optional PaywallDataDto body.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallResponseDto(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: PaywallDataDto? = null
)
