/*
 * Holds optional titles from the server for the recharge total, the recharge amount and the coupon
 * section, read by Gson; any title left out of the JSON stays null.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdditionalAttributes(
    @SerializedName("totalRechargeAmountTitle")
    val totalRechargeAmountTitle: String? = null,

    @SerializedName("couponSectionTitleText")
    val couponSectionTitleText: String? = null,

    @SerializedName("rechargeAmountTitle")
    val rechargeAmountTitle: String? = null
)
