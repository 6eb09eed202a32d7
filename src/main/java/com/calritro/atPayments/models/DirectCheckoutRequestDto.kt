/*
 * Gathers a direct checkout's amount, coupon code, user ID, payment type, and dues and wallet
 * flags.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DirectCheckoutRequestDto(
    @SerializedName("amount")
    val amount: Double? = 0.0,
    @SerializedName("couponCode")
    val couponCode: String? = "",
    @SerializedName("userId")
    val userId: Long? = 0,
    @SerializedName("paymentType")
    val paymentType: String? = null,
    @SerializedName("clearUserDues")
    val clearUserDues: Boolean? = null,
    @SerializedName("isWalletUsed")
    val isWalletUsed: Boolean? = null
)
