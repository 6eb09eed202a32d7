package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The subscription plan a paywall sells, as SkuDto.mapSku builds it: every field non-null.
 */
@Parcelize
data class Sku(
    val id: Int,
    val name: String,
    val validityInDays: Int,
    val amount: Double,
    val discount: Double,
    val gstPercentage: Double,
    val finalAmount: Double,
    val businessId: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val trialPeriodInDays: Int,
    val mandateAmount: Double,
    val isMandateRefundable: Boolean,
    val skuType: String,
    val hoursBeforeExpiryToCharge: Int
) : Parcelable
