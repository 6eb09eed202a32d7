/*
 * Carries credit status for display: credit details, a call-to-action's background color and text,
 * and whether dues payment is allowed.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because every property has a default, Kotlin emits a no-argument constructor, so keys absent
 * from the JSON keep these defaults.
 */
@Keep
data class AtCreditsStatusDto(
    @SerializedName("atCreditDetails")
    val atCreditDetails: AtCreditDetails? = AtCreditDetails(),

    @SerializedName("ctaBackgroundColor")
    val ctaBackgroundColor: String? = "",

    @SerializedName("ctaTextToShow")
    val ctaTextToShow: String? = "",

    @SerializedName("toAllowDuesPayment")
    val toAllowDuesPayment: Boolean? = false
)
