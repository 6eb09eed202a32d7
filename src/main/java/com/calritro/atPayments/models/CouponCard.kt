/*
 * Coupon card heading, subheading and body text parsed from JSON.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other fields, additionalDiscountText starts empty instead of null.
 */
@Keep
data class CouponCard(
    @SerializedName("heading")
    val heading: String? = null,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("subheading")
    val subheading: String? = null,

    @SerializedName("additionalDiscountText")
    val additionalDiscountText: String? = ""

)
