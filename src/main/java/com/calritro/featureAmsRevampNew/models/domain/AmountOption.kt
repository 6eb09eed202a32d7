/*
 * Holds one selectable amount choice: its value, amountInINR, a discount, plus non-null display
 * texts and flags for default, popular and new-user offers.
 */
package com.calritro.featureAmsRevampNew.models.domain

import androidx.annotation.Keep

@Keep
data class AmountOption(
    val amount: Double,
    val amountInINR: Double,
    val discount: Double,
    val discountDisplayText: String,
    val hasTopBarText: Boolean,
    val index: Int,
    val isDefaultSelected: Boolean,
    val isNewUserOffer: Boolean,
    val isPopular: Boolean,
    val primaryDisplayText: String,
    val secondaryDisplayText: String
)
