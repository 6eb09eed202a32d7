/*
 * Describes one block as an Int heading, an Int drawable, a String value and a selectable flag.
 */
package com.calritro.models.intake

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * isSelectable is a var defaulting to false, so changing it later alters equals and hashCode.
 */
@Keep
@StabilityInferred(parameters = 0)
data class Block(
    @SerializedName("heading")
    val heading: Int,
    @SerializedName("value")
    val value: String,
 @SerializedName("drawable")
  val drawable: Int,
    @SerializedName("isSelectable")
    var isSelectable: Boolean = false,
)
