/*
 * Gson-mapped recharge option: amount, its INR value, display texts, discount, currency code and
 * behaviour flags.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor that Gson can use;
 * missing keys keep these defaults, but an explicit JSON null still yields null.
 */
@Keep
data class RechargeAmountData(
    @SerializedName("id")
    val id: Long? = 0L,
    @SerializedName("amount")
    val amount: Double? = 0.0,
    @SerializedName("amountInInr")
    val amountInInr: Double? = 0.0,
    @SerializedName("isPopularRecharge")
    val isPopularRecharge: Boolean? = false,
    @SerializedName("discountDisplayText")
    val discountDisplayText: String? = "",
    @SerializedName("amountDisplayText")
    val amountDisplayText: String? = "",
    @SerializedName("isNewUserOffer")
    val isNewUserOffer: Boolean? = false,
    @SerializedName("discount")
    val discount: Double? = 0.0,
    @SerializedName("isDefaultSelectedAmount")
    val isDefaultSelectedAmount: Boolean? = false,
    @SerializedName("currencyIsoCode")
    val currencyIsoCode: String? = "INR",
    @SerializedName("toRefreshPaymentMethods")
    val toRefreshPaymentMethods: Boolean? = false
)
