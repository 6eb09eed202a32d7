/*
 * Holds a coupon payload parsed by Gson; every field is nullable and stays null when its JSON key
 * is missing.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming these properties, which Gson binds by reflection.
 */
@Keep
data class CouponDetailsDto(
    @SerializedName("isToGiveCoupon")
    val isToGiveCoupon: Boolean? = null,
    @SerializedName("maxCashback")
    val maxCashback: Double? = null,
    @SerializedName("cashbackAmount")
    val cashbackAmount: Double? = null,
    @SerializedName("discount")
    val discount: Double? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("couponCode")
    val couponCode: String? = null,
)
