package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking for Gson reflection; any key missing from the JSON stays null.
 */
@Keep
data class CostBreakdownDto(
    // The key must exactly match the JSON field name
    @SerializedName("displayValue")
    val displayValue: String? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("value")
    val value: Double? = null

)
