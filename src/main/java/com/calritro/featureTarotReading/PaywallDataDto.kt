/*
 * Gson target for the paywall JSON object, with each key bound by name so renaming a property does
 * not break parsing.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallDataDto(
    @SerializedName("isPaywallEnabled")
    val isPaywallEnabled: Boolean?,
    @SerializedName("paywallConfig")
    val paywallConfig: PaywallConfigDto?,
    @SerializedName("sku")
    val sku: SkuDto?,
    @SerializedName("subscription")
    val subscription: SubscriptionDto?
)
