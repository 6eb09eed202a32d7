/*
 * Holds one plan's pricing, validity, trial, mandate and charge timing, all as non-null values.
 */
package com.calritro.featureinsights.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code, letting instances pass through a Bundle or Intent.
 */
@Parcelize
data class Sku(
    val id: Long,
    val name: String,
    val validity: Int,
    val baseAmount: Double,
    val discountAmount: Int,
    val gst: Int,
    val finalAmount: Double,
    val businessId: Long,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
    val trialDays: Int,
    val mandateAmount: Double,
    val mandateRefundable: Boolean,
    val type: String,
    val chargeHoursBefore: Int,
    val currency: String
) : Parcelable
