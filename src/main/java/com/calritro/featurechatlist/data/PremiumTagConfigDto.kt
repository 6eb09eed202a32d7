/*
 * Gson model of a premium tag style.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Background, border and text color codes, each left null when its JSON key is missing.
 */
@Keep
data class PremiumTagConfigDto(
    @SerializedName("backgroundColorCode")
    val backgroundColorCode: String? = null,
    @SerializedName("borderColorCode")
    val borderColorCode: String? = null,
    @SerializedName("textColorCode")
    val textColorCode: String? = null
)
