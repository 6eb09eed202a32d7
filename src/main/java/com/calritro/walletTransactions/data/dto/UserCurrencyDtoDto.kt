/*
 * Currency symbol and ISO code; since both default to null, Kotlin also generates a no-arg
 * constructor.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserCurrencyDtoDto(
    @SerializedName("symbol") val symbol: String? = null,
    @SerializedName("isoCode") val isoCode: String? = null
)
