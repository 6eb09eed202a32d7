/*
 * Holds one currency entry that Gson fills from the JSON keys named in each @SerializedName.
 */
package com.calritro.models.updategcm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CurrencyDto(
    @SerializedName("conversionFactor")
    val conversionFactor: Double? = 0.0,
    @SerializedName("country")
    val country: String? = "",
    @SerializedName("imageUrl")
    val imageUrl: String? = "",
    @SerializedName("isoCode")
    val isoCode: String? = "",
    @SerializedName("symbol")
    val symbol: String? = ""
)
