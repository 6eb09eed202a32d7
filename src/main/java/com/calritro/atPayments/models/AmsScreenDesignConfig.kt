/*
 * Optional custom-amount colors and hint text, parsed by Gson under keys unlike the property
 * names.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Renaming a property leaves its JSON key unchanged.
 */
@Keep
data class AmsScreenDesignConfig(
    @SerializedName("amsOldCustomAmountCtaTextColor")
    val ctaTextColor: String? = null,
    @SerializedName("amsOldCustomAmountCtaBackGroundColor")
    val ctaBackgroundColor: String? = null,
    @SerializedName("amsCustomAmountHintText")
    val amsCustomAmountHintText: String? = null,
)
