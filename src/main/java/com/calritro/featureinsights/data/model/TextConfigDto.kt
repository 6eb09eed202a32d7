/*
 * Nullable JSON form of a styled text snippet with colour code, strike-through flag, size, weight
 * and text. Its fields match TextStyle's, which requires them all non-null.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class TextConfigDto(
    @SerializedName("colorCode")
    val colorCode: String? = null,
    @SerializedName("isStrikeThrough")
    val isStrikeThrough: Boolean? = null,
    @SerializedName("size")
    val size: Int? = null,
    @SerializedName("weight")
    val weight: Int? = null,
    @SerializedName("text")
    val text: String? = null
)
