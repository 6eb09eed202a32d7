/*
 * Holds one subscription record in the shape of its JSON, so Gson maps each key named in
 * @SerializedName onto the matching property; only paymentInstrumentId and scheduledTimeAt are
 * declared nullable, and every other field has a non-null type with no default.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscriptionDto(
    @SerializedName("id")
    val id: Long,

    @SerializedName("userId")
    val userId: Long,

    @SerializedName("skuId")
    val skuId: Long,

    @SerializedName("status")
    val status: String,

    @SerializedName("paymentInstrumentId")
    val paymentInstrumentId: String?,

    @SerializedName("validityInDays")
    val validityInDays: Int,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("discount")
    val discount: Double,

    @SerializedName("gstPercentage")
    val gstPercentage: Double,

    @SerializedName("finalAmount")
    val finalAmount: Double,

    @SerializedName("createdAt")
    val createdAt: Long,

    @SerializedName("updatedAt")
    val updatedAt: Long,

    @SerializedName("trialPeriodInDays")
    val trialPeriodInDays: Int,

    @SerializedName("mandateAmount")
    val mandateAmount: Double,

    @SerializedName("hasTrialPeriodEnded")
    val hasTrialPeriodEnded: Boolean,

    @SerializedName("skuType")
    val skuType: String,

    @SerializedName("scheduledTimeAt")
    val scheduledTimeAt: Long?
)
