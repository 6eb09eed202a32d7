/*
 * Holds the values a payment-success dialog displays, namely headings, amount, cashback lines and
 * expiry, and wallet balance, all strings apart from one divider flag, filled by Gson from JSON.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Amounts arrive preformatted as strings. toShowDottedDivider alone defaults to true, so a payload
 * without that key keeps it on.
 */
@Keep
data class GeneralPaymentSuccessDialogDto(
    @SerializedName("amount")
    val amount: String? = "",

    @SerializedName("cashBackLine1")
    val cashBackLine1: String? = "",

    @SerializedName("cashBackLine2")
    val cashBackLine2: String? = "",

    @SerializedName("heading")
    val heading: String? = "",

    @SerializedName("subHeading")
    val subHeading: String? = "",

    @SerializedName("toShowDottedDivider")
    val toShowDottedDivider: Boolean? = true,

    @SerializedName("walletBalance")
    val walletBalance: String? = "",

    @SerializedName("walletBalanceHeading")
    val walletBalanceHeading: String? = "",

    @SerializedName("cashBackExpiryTime")
    val cashBackExpiryTime: String? = ""
)
