/*
 * Holds nullable checkout figures: amount, final total, discount, GST percentage and value,
 * currency and coupon code.
 */
package com.calritro.featureCheckoutRevamp.domain

import androidx.annotation.Keep

@Keep
internal data class CheckoutDataMeta(
    val amount: Double?,
    val totalFinalAmount: Double?,
    val discountAmount: Double?,
    val discountPercentage: Double?,
    val gstPercentage: Double?,
    val gstValue: Double?,
    val currency: String?,
    val couponCode: String?
)
