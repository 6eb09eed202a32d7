/*
 * Gson-mapped key with a nested ValueDto, one row of the payment summary list in DataDto.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentSummaryDto(
    @SerializedName("value")
    val value: ValueDto? = null,

    @SerializedName("key")
    val key: String? = null
)
