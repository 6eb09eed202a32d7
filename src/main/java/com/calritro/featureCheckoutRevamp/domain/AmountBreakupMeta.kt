/*
 * Holds an amount breakdown: base, final and discount figures, their currency variants, optional
 * GST and a list of fees.
 */
package com.calritro.featureCheckoutRevamp.domain

import androidx.annotation.Keep

@Keep
private data class AmountBreakupMeta(
    val schemaVersion: Int,
    val baseAmount: Double?,
    val amountInCurrency: Double?,
    val totalFinalAmount: Double?,
    val totalFinalAmountInCurrency: Double?,
    val discountAmount: Double?,
    val discountPercentage: Double?,
    val gst: GstMeta?,
    val fees: List<FeeMeta>,
    val currencySymbol: String?,
    val currencyIso: String?
)
