/*
 * Immutable tax breakdown: percentage, tax value, pre- and post-tax amounts and applicability may
 * all be null.
 */
package com.calritro.featureCheckoutRevamp.domain

import androidx.annotation.Keep

@Keep
internal data class GstMeta(
    val gstPercentage: Double?,
    val gstValue: Double?,
    val amountBeforeGst: Double?,
    val amountAfterGst: Double?,
    val isApplicable: Boolean?
)
