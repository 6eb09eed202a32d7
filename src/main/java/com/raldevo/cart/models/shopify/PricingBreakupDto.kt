/*
 * Gson-mapped pair of nullable doubles, amount and totalAmount, each left null when missing from
 * JSON.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PricingBreakupDto(
    @SerializedName("totalAmount")
    val totalAmount: Double? = null,

    @SerializedName("amount")
    val amount: Double? = null
)
