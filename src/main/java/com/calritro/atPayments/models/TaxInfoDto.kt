/*
 * Holds a tax breakdown as Gson reads it: pre- and post-tax amounts, totals and rates, each amount
 * paired with an InCurrency twin, plus identifying codes, flags and a nested list of
 * TaxComponentDto entries, one object per component.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must check for null; applicable and
 * showComponentsSeparately are Boolean?, where null is neither true nor false, and components can
 * be null as well as empty.
 */
@Keep
data class TaxInfoDto(
    @SerializedName("amountBeforeTax")
    val amountBeforeTax: Double? = null,
    @SerializedName("components")
    val components: List<TaxComponentDto>? = null,
    @SerializedName("entityCode")
    val entityCode: String? = null,
    @SerializedName("amountAfterTaxInCurrency")
    val amountAfterTaxInCurrency: Double? = null,
    @SerializedName("totalTaxAmountInCurrency")
    val totalTaxAmountInCurrency: Double? = null,
    @SerializedName("amountAfterTax")
    val amountAfterTax: Double? = null,
    @SerializedName("applicable")
    val applicable: Boolean? = null,
    @SerializedName("entityId")
    val entityId: String? = null,
    @SerializedName("totalTaxPercentage")
    val totalTaxPercentage: Double? = null,
    @SerializedName("showComponentsSeparately")
    val showComponentsSeparately: Boolean? = null,
    @SerializedName("taxLabel")
    val taxLabel: String? = null,
    @SerializedName("amountBeforeTaxInCurrency")
    val amountBeforeTaxInCurrency: Double? = null,
    @SerializedName("regionCode")
    val regionCode: String? = null,
    @SerializedName("taxTreatment")
    val taxTreatment: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("totalTaxAmount")
    val totalTaxAmount: Double? = null,
    @SerializedName("entityRegistrationNumber")
    val entityRegistrationNumber: String? = null
)
