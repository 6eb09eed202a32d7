/*
 * Holds a wallet balance response parsed from JSON by Gson, with every field nullable and
 * defaulted.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor; Gson then keeps these
 * defaults for absent keys, while an explicit JSON null still yields null.
 */
@Keep
data class UserWalletBalanceDTO(
    @SerializedName("amount") val amount: Double? = 0.0,
    @SerializedName("currencyConvertedAmount") val currencyConvertedAmount: Double? = 0.0,
    @SerializedName("currencySymbol") val currencySymbol: String? = "",
    @SerializedName("data") val data: List<Any?>? = listOf(),
    @SerializedName("isCustomShow") val isCustomShow: Boolean? = false,
    @SerializedName("isLocked") val isLocked: Boolean? = false,
    @SerializedName("isNewUser") val isNewUser: Boolean? = false,
    @SerializedName("isVoucherApplied") val isVoucherApplied: Boolean? = false,
    @SerializedName("rechargeCount") val rechargeCount: Long? = 0,
    @SerializedName("status") val status: String? = ""
)
