/*
 * Wraps an order-details response: the payload under data, plus a status string and a numeric
 * code, each of which may be null.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShopifyOrderDetailsDto(
    @SerializedName("data")
    val data: DataDto? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("statusCode")
    val statusCode: Int? = null
)
