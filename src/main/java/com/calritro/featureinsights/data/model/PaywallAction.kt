/*
 * Paywall button text, action and description, all non-null, made Parcelable so it can travel in
 * an Intent or Bundle.
 */
package com.calritro.featureinsights.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallAction(
    val buttonText: String,
    val buttonAction: String,
    val description: String
) : Parcelable
