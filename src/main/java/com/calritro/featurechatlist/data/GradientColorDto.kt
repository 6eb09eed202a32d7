/*
 * Start and end colors of a gradient, each kept as a raw string that is not parsed or checked
 * here.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GradientColorDto(
    @SerializedName("start") val start: String?,
    @SerializedName("end") val end: String?
)
