/*
 * Mirrors a plan record as Gson reads it from JSON. SerializedName on each backing field ties a
 * property to its JSON key, so keys like trialPeriodInDays may differ from property names. Every
 * property is nullable and defaults to null, so an absent key yields null instead of a parse
 * failure.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its members, which Gson finds
 * by reflection.
 */
@Keep
data class SkuDto(
    @field:SerializedName("id")
    val id: Long? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("validityInDays")
    val validityInDays: Int? = null,

    @field:SerializedName("amount")
    val amount: Double? = null,

    @field:SerializedName("discount")
    val discount: Int? = null,

    @field:SerializedName("gstPercentage")
    val gstPercentage: Int? = null,

    @field:SerializedName("finalAmount")
    val finalAmount: Double? = null,

    @field:SerializedName("businessId")
    val businessId: Long? = null,

    @field:SerializedName("createdAt")
    val createdAt: Long? = null,

    @field:SerializedName("updatedAt")
    val updatedAt: Long? = null,

    @field:SerializedName("trialPeriodInDays")
    val trialPeriodInDays: Int? = null,

    @field:SerializedName("mandateAmount")
    val mandateAmount: Double? = null,

    @field:SerializedName("isMandateRefundable")
    val isMandateRefundable: Boolean? = null,

    @field:SerializedName("skuType")
    val skuType: String? = null,

    @field:SerializedName("hoursBeforeExpiryToCharge")
    val hoursBeforeExpiryToCharge: Int? = null,

    @field:SerializedName("currencyIsoCode")
    val currencyIsoCode: String? = null
)
