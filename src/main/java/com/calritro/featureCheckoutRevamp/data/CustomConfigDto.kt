/*
 * Gson model for a custom card's display config: heading, sub-heading, card type, description and
 * icon URL, all nullable strings filled from matching JSON keys.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CustomConfigDto(
    @SerializedName("heading")
    val heading: String? = null,
    @SerializedName("subHeading")
    val subHeading: String? = null,
    @SerializedName("cardType")
    val cardType: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("iconUrl")
    val iconUrl: String? = null
)
