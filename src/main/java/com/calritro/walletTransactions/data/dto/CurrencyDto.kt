/*
 * Gson-mapped currency record that pairs an ISO code with its display symbol; either may be null.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CurrencyDto(
    @SerializedName("isoCode")
    val isoCode : String?,
    @SerializedName("symbol")
    val symbol : String?,

)
