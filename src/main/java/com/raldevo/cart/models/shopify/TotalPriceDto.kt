/*
 * A price carried three ways: displayValue text, a label, and a numeric value as Double. Each
 * field may be null on its own.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TotalPriceDto(
    @SerializedName("displayValue")
    val displayValue: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("value")
    val value: Double? = null
)
