/*
 * Renew response holding status, reason and a nested heading payload, each of which may be null.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RenewCashBackExpiryDto(
    @SerializedName("status") val status: String?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("data") val data: RenewCashBackExpiryDataDto?,
)
