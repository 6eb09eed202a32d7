/*
 * Parcelable styling for the three price texts, each a PriceTextConfig that may be null.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallPricingUiConfig(
    val actualPriceTextConfig: PriceTextConfig?,
    val finalPriceTextConfig: PriceTextConfig?,
    val packageInfoTextConfig: PriceTextConfig?
) : Parcelable
