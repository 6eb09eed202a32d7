/*
 * Describes a displayable price with both amounts, a currency symbol and styling.
 */
package com.calritro.featureinsights.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * hasDiscount is stored, not computed from the two prices.
 */
@Parcelize
data class PaywallPrice(
    val finalPrice: Double,
    val originalPrice: Double,
    val currencySymbol: String,
    val hasDiscount: Boolean,
    val finalPriceTextStyle: TextStyle,
    val packageInfoTextStyle: TextStyle
) : Parcelable
