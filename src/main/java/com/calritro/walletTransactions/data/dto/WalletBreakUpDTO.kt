/*
 * Wallet break-up response holding a status string and a data payload, both defaulting to null.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WalletBreakUpDTO(
    @SerializedName("data") val data: DataDto? = null,
    @SerializedName("status") val status: String? = null
)
