/*
 * Parcelable paywall button and description, so it can travel in Bundles.
 */
package com.calritro.featureTarotReading

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class PaywallActions(
    val button: PaywallButton?,
    val description: String?
) : Parcelable
