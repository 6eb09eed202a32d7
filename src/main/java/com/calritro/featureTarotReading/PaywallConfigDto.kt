/*
 * Gives the Gson shape of the paywall configuration JSON, nesting content, pricing, actions and
 * trial DTOs.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * When the "isTrialEligible" key is missing, Gson leaves it null rather than false, so it can take
 * three states.
 */
@Keep
data class PaywallConfigDto(
    @SerializedName("paywallContent")
    val paywallContent: PaywallContentDto?,
    @SerializedName("paywallPricing")
    val paywallPricing: PaywallPricingDto?,
    @SerializedName("paywallActions")
    val paywallActions: PaywallActionsDto?,
    @SerializedName("paywallFooter")
    val paywallFooter: String?,
    @SerializedName("isTrialEligible")
    val isTrialEligible: Boolean?,
    @SerializedName("paywallTrial")
    val paywallTrial: PaywallTrialDto?
)
