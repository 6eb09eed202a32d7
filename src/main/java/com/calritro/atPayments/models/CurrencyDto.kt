/*
 * Holds a currency's symbol and ISO code, both nullable and read from same-named JSON keys.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CurrencyDto(
    @SerializedName("symbol")
    val symbol: String? = null,
    @SerializedName("isoCode")
    val isoCode: String? = null
)
