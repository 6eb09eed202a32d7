package com.calritro.featureTarotReading

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
internal data class PaywallActions(
    val button: PaywallButton?,
    val description: String?
) : Parcelable
