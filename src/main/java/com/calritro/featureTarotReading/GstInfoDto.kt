/*
 * Gson-mapped GST breakdown with the base amount, percentage, tax value and total, plus whether
 * GST applies and its title. Every field is nullable.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GstInfoDto(
    @SerializedName("amountBeforeGst")
    val amountBeforeGst: Double?,
    @SerializedName("gstPercentage")
    val gstPercentage: Double?,
    @SerializedName("isApplicable")
    val isApplicable: Boolean?,
    @SerializedName("gstValue")
    val gstValue: Double?,
    @SerializedName("gstTitle")
    val gstTitle: String?,
    @SerializedName("amountAfterGst")
    val amountAfterGst: Double?
)
