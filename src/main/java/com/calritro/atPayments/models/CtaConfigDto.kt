/*
 * Describes a call-to-action's text, text color and background as Gson-parsed strings, with the
 * background given as a list of gradient strings.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CtaConfigDto(
    @SerializedName("ctaTextColor")
    val ctaTextColor: String? = null,
    @SerializedName("ctaBackgroundGradient")
    val ctaBackgroundGradient: List<String>? = null,
    @SerializedName("ctaText")
    val ctaText: String? = null
)
