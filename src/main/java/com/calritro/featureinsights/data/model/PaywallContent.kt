/*
 * Parcelable paywall content with only non-null fields, including a feature list and a variation
 * number, for passing between Android components.
 */
package com.calritro.featureinsights.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallContent(
    val description: String,
    val features: List<Feature>,
    val headerImage: String,
    val headerName: String,
    val subtitle: String,
    val title: String,
    val variation: Int
) : Parcelable
