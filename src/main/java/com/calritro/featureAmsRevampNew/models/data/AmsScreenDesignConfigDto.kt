/*
 * Holds colors and hint text for a custom amount call to action, each read by Gson from a JSON key
 * that differs from its property name.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AmsScreenDesignConfigDto(
    @SerializedName("amsOldCustomAmountCtaTextColor")
    val ctaTextColor: String? = null,
    @SerializedName("amsOldCustomAmountCtaBackGroundColor")
    val ctaBackgroundColor: String? = null,
    @SerializedName("amsCustomAmountHintText")
    val amsCustomAmountHintText: String? = null,
)
