/*
 * Holds a paywall's prices, currency symbol, discount flag and nested text styling, as parsed by
 * Gson.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON simply stay null.
 */
@Keep
data class PaywallPricingDto(
    @SerializedName("finalPrice") val finalPrice: Double? = null,
    @SerializedName("actualPrice") val actualPrice: Double? = null,
    @SerializedName("currencySymbol") val currencySymbol: String? = null,
    @SerializedName("hasDiscount") val hasDiscount: Boolean? = null,
    @SerializedName("paywallPricingUiConfig") val paywallPricingUiConfig: PricingUiConfigDto? = null
)
