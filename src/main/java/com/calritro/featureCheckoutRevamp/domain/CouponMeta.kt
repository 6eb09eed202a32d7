/*
 * Immutable coupon state holder: schema version and the applied flag are always present, while
 * every other coupon detail may be null.
 */
package com.calritro.featureCheckoutRevamp.domain

import androidx.annotation.Keep

@Keep
internal data class CouponMeta(
    val schemaVersion: Int,
    val isCouponApplied: Boolean,
    val couponCode: String?,
    val couponType: String?,
    val discount: Double?,
    val cashbackAmount: Double?,
    val maxCashback: Double?,
    val isToGiveCoupon: Boolean?,
    val couponMessage: String?
)
