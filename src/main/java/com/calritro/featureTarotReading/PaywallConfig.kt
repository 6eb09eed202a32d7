/*
 * Gathers paywall content, pricing, actions, footer text, trial data and trial eligibility into
 * one parcelable object, with every part nullable.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallConfig(
    val paywallContent: PaywallContent?,
    val paywallPricing: PaywallPricing?,
    val paywallActions: PaywallActions?,
    val paywallFooter: String?,
    val isTrialEligible: Boolean?,
    val paywallTrial: PaywallTrial?
) : Parcelable
