/*
 * Collects the amounts, texts, tax details, currency and design parameters of one checkout. Every
 * field has a default, so an empty instance can stand in when the response carries no data.
 */
package com.calritro.featureTarotReading

import com.calritro.atPayments.models.DesignParameters

/**
 * Amounts come in plain and InCurrency pairs. The mapper copies each value from the response, and
 * no field is computed from another.
 */
data class CheckoutData(
    val amount: Double = 0.0,
    val totalFinalAmountInCurrency: Double = 0.0,
    val discountAmount: Double = 0.0,
    val cashbackCardTopText: String = "",
    val isCouponInputTextDisabled: Boolean = false,
    val discountPercentage: Double = 0.0,
    val cashbackCardMiddleText: String = "",
    val gstInfo: GstInfo2 = GstInfo2(),
    val cashbackCardBottomText: String = "",
    val discountAmountInCurrency: Double = 0.0,
    val currency: Currency2 = Currency2(),
    val designParameters: DesignParameters = DesignParameters(),
    val billDescription: String = "",
    val amountInCurrency: Double = 0.0,
    val totalFinalAmount: Double = 0.0,
    val additionalAttributes: AdditionalAttributes2 = AdditionalAttributes2()
)
