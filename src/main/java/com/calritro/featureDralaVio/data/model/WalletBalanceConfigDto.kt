/*
 * Gson model carrying a wallet balance both as a number and as a ready-made string, each nullable.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WalletBalanceConfigDto(

    @SerializedName("walletBalance")
    val walletBalance: Double?,

    @SerializedName("walletBalanceString")
    val walletBalanceString: String?
)
