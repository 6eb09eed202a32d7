/*
 * Holds a success popup's display strings, including its header image and CTA text, and is
 * parcelable for Bundles.
 */
package com.calritro.featureinsights.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SuccessPopup(
    val title: String,
    val subtitle: String,
    val description: String,
    val headerImage: String,
    val ctaText: String
): Parcelable
