/*
 * Carries Gson-parsed settings for a dues-recovery component; each field is nullable and stays
 * null when its key is missing.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The dues amount arrives under the key duesAmountString and stays a String, so callers must parse
 * it before any arithmetic.
 */
@Keep
data class CreditDueConfigDto(
    @SerializedName("isToRecoverDues")
    val isToRecoverDues: Boolean? = null,
    @SerializedName("isToShowCheckBox")
    val isToShowCheckBox: Boolean? = null,
    @SerializedName("isChecked")
    val isChecked: Boolean? = null,
    @SerializedName("ctaText")
    val ctaText: String? = null,
    @SerializedName("componentName")
    val componentName: String? = null,
    @SerializedName("duesAmountString")
    val duesAmount: String? = null,
    @SerializedName("isToShowInfoIcon")
    val isToShowInfoIcon: Boolean? = null,
    @SerializedName("infoHtmlString")
    val infoHtmlString: String? = null
)
