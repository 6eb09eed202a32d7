/*
 * Carries GST details read from JSON: amounts before and after GST, the percentage, the GST value,
 * a title and an isApplicable flag, each null when its key is absent.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
@Suppress("unused")
data class GstInfo(
    @SerializedName("amountBeforeGst") val amountBeforeGst: Double? = null,
    @SerializedName("gstPercentage") val gstPercentage: Double? = null,
    @SerializedName("isApplicable") val isApplicable: Boolean? = null,
    @SerializedName("gstValue") val gstValue: Double? = null,
    @SerializedName("amountAfterGst") val amountAfterGst: Double? = null,
    @SerializedName("gstTitle") val gstTitle: String? = null
)
