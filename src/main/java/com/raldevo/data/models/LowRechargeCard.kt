/*
 * Holds a card's heading and subheading text from JSON, each defaulting to an empty string.
 */
package com.raldevo.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LowRechargeCard(
    @SerializedName("heading")
    val heading: String? = "",
    @SerializedName("subheading")
    val subheading: String? = ""
)
