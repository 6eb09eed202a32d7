/*
 * Holds a paywall button's label and action as nullable strings, parcelable for bundles.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallButton(
    val text: String?,
    val action: String?
) : Parcelable
