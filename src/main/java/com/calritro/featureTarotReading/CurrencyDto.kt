/*
 * Gson-mapped currency with a display symbol and an ISO code, each nullable.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CurrencyDto(
    @SerializedName("symbol")
    val symbol: String?,
    @SerializedName("isoCode")
    val isoCode: String?
)
