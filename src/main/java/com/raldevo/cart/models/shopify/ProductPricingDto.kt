/*
 * Product pricing parsed from JSON by Gson: a total, cost breakdown lines and a label. Any key
 * missing from the JSON leaves its field null.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductPricingDto(
    @SerializedName("totalPrice")
    val totalPrice: TotalPriceDto? = null,
    @SerializedName("costBreakdown")
    val costBreakdown: List<CostBreakdownDto>? = null,
    @SerializedName("label")
    val label: String? = null
)
