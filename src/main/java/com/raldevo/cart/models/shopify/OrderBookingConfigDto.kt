/*
 * Gson-mapped order-booking content: title, subtitle, description, image URL and a list of
 * CtaButtonDto entries.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderBookingConfigDto(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("imageUrl")
    val imageUrl: String? = null,

    @SerializedName("ctaButtons")
    val ctaButtons: List<CtaButtonDto>? = null
)
