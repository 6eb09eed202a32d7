/*
 * Holds one tax component as Gson reads it, filling each property from the JSON key named in its
 * @SerializedName.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaxComponentDto(
    @SerializedName("componentDisplayValue")
    val componentDisplayValue: String? = null,
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("componentTitle")
    val componentTitle: String? = null,
    @SerializedName("ratePercentage")
    val ratePercentage: Double? = null,
    @SerializedName("componentName")
    val componentName: String? = null,
    @SerializedName("amountInCurrency")
    val amountInCurrency: Double? = null,
    @SerializedName("componentLabel")
    val componentLabel: String? = null
)
