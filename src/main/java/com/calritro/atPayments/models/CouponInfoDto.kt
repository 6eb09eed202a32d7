/*
 * Wraps a coupon response: a success flag, a message, and nested coupon details parsed as
 * CouponDetailsDto.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CouponInfoDto(
    @SerializedName("couponDetails")
    val couponDetails: CouponDetailsDto? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
