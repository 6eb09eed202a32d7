/*
 * Gson model for the whole paywall configuration, nesting content, pricing, actions, trial and
 * success-popup objects alongside footer text and a trial-eligibility flag. Every field is
 * nullable with a null default, so any key missing from the JSON leaves that field null and
 * callers must check it.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallConfigDto(
    @SerializedName("paywallContent")
    val paywallContent: PaywallContentDto? = null,
    @SerializedName("paywallPricing")
    val paywallPricing: PaywallPricingDto? = null,
    @SerializedName("paywallActions")
    val paywallActions: PaywallActionsDto? = null,
    @SerializedName("paywallFooter")
    val paywallFooter: String? = null,
    @SerializedName("isTrialEligible")
    val isTrialEligible: Boolean? = null,
    @SerializedName("paywallTrial")
    val paywallTrial: PaywallTrialDto? = null,
    @SerializedName("successPopup")
    val successPopup: SuccessPopupDto? = null
)
