/*
 * Holds one SKU record as Gson reads it from JSON. Each property is bound to a fixed JSON key and
 * typed nullable, so a key missing from the payload leaves that property null instead of failing
 * the parse.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SkuDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("validityInDays") val validityInDays: Int?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("discount") val discount: Double?,
    @SerializedName("gstPercentage") val gstPercentage: Double?,
    @SerializedName("finalAmount") val finalAmount: Double?,
    @SerializedName("businessId") val businessId: Int?,
    @SerializedName("createdAt") val createdAt: Long?,
    @SerializedName("updatedAt") val updatedAt: Long?,
    @SerializedName("trialPeriodInDays") val trialPeriodInDays: Int?,
    @SerializedName("mandateAmount") val mandateAmount: Double?,
    @SerializedName("isMandateRefundable") val isMandateRefundable: Boolean?,
    @SerializedName("skuType") val skuType: String?,
    @SerializedName("hoursBeforeExpiryToCharge") val hoursBeforeExpiryToCharge: Int?
)
