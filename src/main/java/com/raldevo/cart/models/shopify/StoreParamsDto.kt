/*
 * Store order parameters read from JSON: a product name, a payment type and pay status as strings,
 * and prescription and address IDs as Long; every field defaults to null.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoreParamsDto(
    @SerializedName("productName")
    val productName: String? = null,
    @SerializedName("paymentType")
    val paymentType: String? = null,
    @SerializedName("prescriptionId")
    val prescriptionId: Long? = null,
    @SerializedName("payStatus")
    val payStatus: String? = null,
    @SerializedName("addressId")
    val addressId: Long? = null
)
