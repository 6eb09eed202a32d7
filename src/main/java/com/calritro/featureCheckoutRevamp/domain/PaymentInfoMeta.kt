/*
 * Groups one checkout payment's amounts, tax, cashback, gateway and fallback ids, coupon, flow
 * flags and source into an immutable value, with equals, hashCode, copy and componentN generated
 * because it is a data class.
 */
package com.calritro.featureCheckoutRevamp.domain

import androidx.annotation.Keep

@Keep
private data class PaymentInfoMeta(
    val schemaVersion: Int,
    val amount: Double,
    val rechargeAmount: Double,
    val totalRechargeAmount: Double,
    val discountedAmount: Double,
    val cashbackPercentage: Double,
    val gst: Double,
    val methodName: String,
    val gatewayId: Long,
    val gatewayIdentifier: String,
    val type: String,
    val category: String,
    val isRecommended: Boolean,
    val recurringMandate: Boolean,
    val isBillingAddressPresent: Boolean,
    val isUpiDirectMandate: Boolean,
    val fallbackPaymentTypeId: Long,
    val fallbackPaymentGatewayId: Long,
    val couponId: Long,
    val isPaymentFromChatWindow: Boolean,
    val isRevampPaymentFlow: Boolean,
    val isNewCheckoutFlow: Boolean,
    val source: String,
    val selectedState: String
)
