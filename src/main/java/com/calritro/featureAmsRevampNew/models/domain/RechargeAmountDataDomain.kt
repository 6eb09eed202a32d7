/*
 * Describes one recharge amount option with its amounts, flags and display texts; every field has
 * a default, so a bare constructor gives a zero INR option.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class RechargeAmountDataDomain(
    val id: Long = 0L,
    val amount: Double = 0.0,
    val amountInInr : Double = 0.0,
    val amountDisplayText: String = "",
    val isPopularRecharge: Boolean = false,
    val discountDisplayText: String = "",
    val isNewUserOffer: Boolean = false,
    val discount: Double = 0.0,
    val isDefaultSelectedAmount: Boolean = false,
    val currencyIsoCode: String = "INR",
    val toRefreshPaymentMethods: Boolean = false,
    val primaryDisplayText: String = "",
    val secondaryDisplayText: String = "",
)
