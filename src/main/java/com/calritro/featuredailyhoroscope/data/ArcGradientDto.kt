package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO for gradient colors (mid and end).
 */
@Keep
data class ArcGradientDto(
    @SerializedName("mid")
    val mid: String? = null,

    @SerializedName("end")
    val end: String? = null
)
