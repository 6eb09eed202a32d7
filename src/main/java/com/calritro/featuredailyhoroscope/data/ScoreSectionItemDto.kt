/*
 * Describes one score category's styling: an optional id, a score colour string, an arc gradient
 * object and a solid arc colour string, each possibly null.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreSectionItemDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("scoreColorCode") val scoreColorCode: String? = null,
    @SerializedName("arcGradient") val arcGradient: ArcGradientDto? = null,
    @SerializedName("arcSolid") val arcSolid: String? = null
)
