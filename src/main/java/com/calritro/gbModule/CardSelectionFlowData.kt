/*
 * Gson model for a title and subtitle, each nullable and null when missing from the JSON.
 */
package com.calritro.gbModule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardSelectionFlowData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null
)
