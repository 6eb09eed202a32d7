/*
 * Parcelable model pairing a nullable success flag with a nullable PaywallData payload.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallResponse(
    val success: Boolean?,
    val data: PaywallData?
) : Parcelable
