package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class PaywallResponse(
    val success: Boolean?,
    val data: PaywallData?
) : Parcelable
