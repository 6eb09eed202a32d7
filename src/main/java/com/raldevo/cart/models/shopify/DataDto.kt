/*
 * Gson-mapped payload grouping product pricing, a list of keyed payment summary rows and a name;
 * absent keys stay null.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataDto(
    @SerializedName("productPricing")
    val productPricing: ProductPricingDto? = null,

    @SerializedName("paymentSummary")
    val paymentSummary: List<PaymentSummaryDto>? = null,

    @SerializedName("productName")
    val productName: String? = null
)
