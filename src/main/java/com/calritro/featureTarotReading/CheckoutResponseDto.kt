/*
 * Holds a checkout reply parsed by Gson, where both the payload and the status may be null.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckoutResponseDto(
    @SerializedName("data")
    val data: CheckoutDataDto?,
    @SerializedName("status")
    val status: String?
)
