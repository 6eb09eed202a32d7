package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Configuration for a section icon and background.
 */
@Keep
data class HoroscopeSectionConfigDto(
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("backgroundImage") val backgroundImage: String? = null,
    @SerializedName("titleColorCode") val titleColorCode: String? = null,
    @SerializedName("bodyColorCode") val bodyColorCode: String? = null
)
