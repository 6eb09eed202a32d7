/*
 * Gson model for a wallet summary payload: amounts arrive as strings rather than numbers,
 * alongside their titles and a nested currency object.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing JSON key leaves the property null.
 */
@Keep
data class DataDto(
    @SerializedName("netVirtualAmount")
    val netVirtualAmount : String? = null,
    @SerializedName("userCurrencyDto")
    val userCurrencyDto : UserCurrencyDtoDto? = null,
    @SerializedName("userRealAmountTitle")
    val userRealAmountTitle : String? = null,
    @SerializedName("walletAmountInString")
    val walletAmountInString : String? = null,
    @SerializedName("userVirtualAmountTitle")
    val userVirtualAmountTitle : String? = null,
    @SerializedName("netRealAmount")
    val netRealAmount: String? = null
)
