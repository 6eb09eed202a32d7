/*
 * Gson mapping for one styled price text; @Keep keeps the field names through shrinking, so
 * reflection-based deserialization still finds them.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PriceTextConfigDto(
    @SerializedName("colorCode")
    val colorCode: String?,
    @SerializedName("isStrikeThrough")
    val isStrikeThrough: Boolean?,
    @SerializedName("size")
    val size: Int?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("weight")
    val weight: Int?
)
