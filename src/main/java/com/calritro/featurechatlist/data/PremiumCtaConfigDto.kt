/*
 * Gson model of a call-to-action style: a gradient given as a list of color code strings, plus
 * border and text color codes.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PremiumCtaConfigDto(
    @SerializedName("gradient")
    val gradient: List<String>? = null,
    @SerializedName("borderColorCode")
    val borderColorCode: String? = null,
    @SerializedName("textColorCode")
    val textColorCode: String? = null
)
