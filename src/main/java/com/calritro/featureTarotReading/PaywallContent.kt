/*
 * Carries parcelable paywall copy: title, subtitle, description, a list of feature strings, and
 * icon and header image values.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallContent(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val features: List<String>?,
    val icon: String?,
    val headerImage: String?
) : Parcelable
