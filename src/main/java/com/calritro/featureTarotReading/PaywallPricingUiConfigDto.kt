/*
 * Holds three nullable PriceTextConfigDto styles that Gson fills from the JSON keys named in each
 * SerializedName; a key that is absent leaves its field null.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallPricingUiConfigDto(
    @SerializedName("actualPriceTextConfig")
    val actualPriceTextConfig: PriceTextConfigDto?,
    @SerializedName("finalPriceTextConfig")
    val finalPriceTextConfig: PriceTextConfigDto?,
    @SerializedName("packageInfoTextConfig")
    val packageInfoTextConfig: PriceTextConfigDto?
)
