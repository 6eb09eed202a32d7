/*
 * Carries optional text and color code strings read from JSON, both null when absent.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PremiumTextConfigDto(
    @SerializedName("text") val text: String? = null,
    @SerializedName("colorCode") val colorCode: String? = null
)
