/*
 * Styling for the tip-of-the-day card: background and earth background image references, title and
 * body colour strings, and a width-to-height ratio.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The ratio arrives as a string, so callers must convert it to a number and handle null or
 * unparsable values themselves.
 */
@Keep
data class TipOfTheDaySectionConfigDto(
    @SerializedName("backgroundImage") val backgroundImage: String? = null,
    @SerializedName("titleColorCode") val titleColorCode: String? = null,
    @SerializedName("bodyColorCode") val bodyColorCode: String? = null,
    @SerializedName("widthToHeightRatio") val widthToHeightRatio: String? = null,
    @SerializedName("earthBackgroundImage") val earthBackgroundImage: String? = null
)
