/*
 * Describes one currency by country, symbol, ISO code, image and conversion factor; each field
 * stays null when its key is absent, so a missing factor is null, not zero.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CurrencyDataDto(
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("symbol")
    val symbol: String? = null,
    @SerializedName("isoCode")
    val isoCode: String? = null,
    @SerializedName("conversionFactor")
    val conversionFactor: Double? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null
)
