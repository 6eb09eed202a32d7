/*
 * Describes a fill style read from JSON as a type string, a single color, or a color list with
 * Double stops and an orientation.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StyleDto(
    @SerializedName("type") val type: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("colors") val colors: List<String>?,
    @SerializedName("stops") val stops: List<Double>?,
    @SerializedName("orientation") val orientation: String?
)
