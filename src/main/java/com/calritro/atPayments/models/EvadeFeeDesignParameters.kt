/*
 * Carries optional styling for the fee strip and its call-to-action button, parsed by Gson from
 * matching JSON keys; each absent key leaves its field null.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Colors stay raw strings and the strip gradient a list, so callers must parse them and handle
 * null.
 */
@Keep
data class EvadeFeeDesignParameters(
    @SerializedName("evadeFeeCtaBorderStrokeWidth")
    val evadeFeeCtaBorderStrokeWidth: Int? = null,
    @SerializedName("evadeFeeStripGradientColor")
    val evadeFeeStripGradientColor: List<String>? = null,
    @SerializedName("evadeFeeCtaCornerRadius")
    val evadeFeeCtaCornerRadius: Int? = null,
    @SerializedName("evadeFeeCtaBorderStrokeColor")
    val evadeFeeCtaBorderStrokeColor: String? = null,
    @SerializedName("evadeFeeCtaTextColor")
    val evadeFeeCtaTextColor: String? = null,
    @SerializedName("evadeFeeCtaBackgroundColor")
    val evadeFeeCtaBackgroundColor: String? = null,
    @SerializedName("evadeFeeTextColor")
    val evadeFeeTextColor: String? = null
)
