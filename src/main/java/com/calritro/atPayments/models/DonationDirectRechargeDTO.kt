/*
 * Carries optional wallet settings for a donation recharge: whether wallet balance may be used,
 * whether it starts selected, and its text.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DonationDirectRechargeDTO(
    @SerializedName("allowUsingWalletBalance")
    val allowUsingWalletBalance: Boolean? = null,
    @SerializedName("walletSelectedByDefault")
    val walletSelectedByDefault: Boolean? = null,
    @SerializedName("allowWalletText")
    val allowWalletText: String? = null
)
