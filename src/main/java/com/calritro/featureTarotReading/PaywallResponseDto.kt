/*
 * Gson target for the top-level response: a nullable success flag plus a PaywallDataDto payload.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallResponseDto(
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("data")
    val data: PaywallDataDto?
)
