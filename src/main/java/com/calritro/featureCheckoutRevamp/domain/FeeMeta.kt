/*
 * Immutable holder for one fee; every field, both amounts included, may be null.
 */
package com.calritro.featureCheckoutRevamp.domain

import androidx.annotation.Keep

@Keep
internal data class FeeMeta(
    val name: String?,
    val amount: Double?,
    val discountedAmount: Double?,
    val feeType: String?,
    val description: String?
)
