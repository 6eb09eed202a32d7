/*
 * Parcelable trial description: a length, its unit as free text, and display text.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallTrial(
    val duration: Int?,
    val durationUnit: String?,
    val displayText: String?
) : Parcelable
