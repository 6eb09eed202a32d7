/*
 * Gson target for a pricing JSON object; every field is nullable because Gson leaves keys missing
 * from the JSON as null.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The uiConfig property is read from the JSON key paywallPricingUiConfig.
 */
@Keep
data class PaywallPricingDto(
    @SerializedName("finalPrice")
    val finalPrice: Double?,
    @SerializedName("actualPrice")
    val actualPrice: Double?,
    @SerializedName("currencySymbol")
    val currencySymbol: String?,
    @SerializedName("hasDiscount")
    val hasDiscount: Boolean?,
    @SerializedName("paywallPricingUiConfig")
    val uiConfig: PaywallPricingUiConfigDto?
)
