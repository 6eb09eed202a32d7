/*
 * Nullable paywall settings packaged as a Parcelable so they can be passed between Android
 * components.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallData(
    val isPaywallEnabled: Boolean?,
    val paywallConfig: PaywallConfig?,
    val sku: Sku?,
    val subscription: SubscriptionDomain?
) : Parcelable
