/*
 * Parcelable pricing for display, where any value the source lacks stays null rather than taking a
 * default.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallPricing(
    val finalPrice: Double?,
    val actualPrice: Double?,
    val currencySymbol: String?,
    val hasDiscount: Boolean?,
    val uiConfig: PaywallPricingUiConfig?
) : Parcelable
