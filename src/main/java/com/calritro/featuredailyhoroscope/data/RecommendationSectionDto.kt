package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Configuration for the Yes/No recommendation section.
 */
@Keep
data class RecommendationSectionDto(
    @SerializedName("topBadgeBackgroundColorCode") val topBadgeBackgroundColorCode: String? = null,
    @SerializedName("topBadgeTitleColorCode") val topBadgeTitleColorCode: String? = null,
    @SerializedName("yesIcon") val yesIcon: String? = null,
    @SerializedName("noIcon") val noIcon: String? = null
    ,
    @SerializedName("bodyColorCode") val bodyColorCode: String? = null
)
