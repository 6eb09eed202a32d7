/*
 * Describes one fee as Gson reads it from JSON: actual and discounted amounts, plain and in
 * currency, display texts, a fee type, a version and a nested EvadeFeeDto.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key, so renaming a property leaves the wire format unchanged, and
 * every field defaults to null, so an absent key reads as null.
 */
@Keep
@Suppress("unused")
data class FeeDto(
    @SerializedName("actualAmount") val actualAmount: Double? = null,
    @SerializedName("keyName") val keyName: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("currencySymbol") val currencySymbol: String? = null,
    @SerializedName("additionalMessage") val additionalMessage: String? = null,
    @SerializedName("feeType") val feeType: String? = null,
    @SerializedName("version") val version: Int? = null,
    @SerializedName("discountedAmount") val discountedAmount: Double? = null,
    @SerializedName("actualAmountInCurrency") val actualAmountInCurrency: Double? = null,
    @SerializedName("infoClosingButton") val infoClosingButton: String? = null,
    @SerializedName("discountedAmountInCurrency") val discountedAmountInCurrency: Double? = null,
    @SerializedName("evadeFee") val evadeFee: EvadeFeeDto? = null
)
