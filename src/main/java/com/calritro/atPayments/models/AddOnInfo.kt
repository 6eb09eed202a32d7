/*
 * Holds one add-on product as Gson reads it from JSON, with price, charges, image and display
 * name.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these defaults, while explicit
 * JSON nulls still become null.
 */
@Keep
data class AddOnInfo(
    @SerializedName("deliveryCharges")
    val deliveryCharges: Int? = 0,

    @SerializedName("productId")
    val productId: Long? = null,

    @SerializedName("price")
    val price: Double? = null,

    @SerializedName("rechargeAmount")
    val rechargeAmount: Int? = 0,

    @SerializedName("productName")
    val productName: String? = "",

    @SerializedName("image")
    val image: String? = null
)
