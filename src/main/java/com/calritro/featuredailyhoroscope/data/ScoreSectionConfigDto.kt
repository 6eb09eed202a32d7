/*
 * Holds the score section's display settings as read from JSON: one optional styling item each for
 * love, family, career and health, plus title and arc background colours kept as raw strings that
 * callers must parse.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreSectionConfigDto(
    @SerializedName("loveSection") val loveSection: ScoreSectionItemDto? = null,
    @SerializedName("family") val family: ScoreSectionItemDto? = null,
    @SerializedName("career") val career: ScoreSectionItemDto? = null,
    @SerializedName("health") val health: ScoreSectionItemDto? = null,
    @SerializedName("titleColorCode") val titleColorCode: String? = null,
    @SerializedName("arcBackgroundColorCodeWithAlpha") val arcBackgroundColorCodeWithAlpha: String? = null,
    @SerializedName("arcBackgroundColorCodeWithoutAlpha") val arcBackgroundColorCodeWithoutAlpha: String? = null,
    @SerializedName("arcBackgroundAlpha") val arcBackgroundAlpha: String? = null
)
