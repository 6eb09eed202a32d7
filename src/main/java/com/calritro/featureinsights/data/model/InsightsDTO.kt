/*
 * Gson model for the insights response, pairing the horoscope data object with a success flag.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InsightsDTO(
    @SerializedName("data")
    val data: HoroscopeDataDto? = null,
    @SerializedName("success")
    val success: Boolean? = null
)
