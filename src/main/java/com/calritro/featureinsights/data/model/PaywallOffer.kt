/*
 * Bundles a fully resolved paywall with non-null parts so it can travel between Android
 * components.
 */
package com.calritro.featureinsights.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code, so each nested type must be writable by it.
 */
@Parcelize
data class PaywallOffer(
    val isEnabled: Boolean,
    val content: PaywallContent,
    val pricing: PaywallPrice,
    val actions: PaywallAction,
    val footer: String,
    val trialEligible: Boolean,
    val trial: PaywallTrial,
    val successPopup: SuccessPopup,
    val sku: Sku
) : Parcelable
