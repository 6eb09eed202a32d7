/*
 * Holds a subscription's details so they can be passed between Android components, with Parcelize
 * generating the Parcelable code.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Every property is private, so outside code can't read any of them directly, though generated
 * equals, toString and parceling still use them.
 */
@Parcelize
data class SubscriptionDomain(
    private val id: Long,
    private val userId: Long,
    private val skuId: Long,
    private val status: SubscriptionStatus,
    private val paymentInstrumentId: String?,
    private val validityInDays: Int,
    private val amount: Double,
    private val finalAmount: Double,
    private val trialPeriodInDays: Int,
    private val hasTrialPeriodEnded: Boolean,
    private val skuType: String,
    private val scheduledTimeAt: Long?
) : Parcelable
