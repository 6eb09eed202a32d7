/*
 * Models one payment option as Gson reads it from JSON, with each property bound to the key in its
 * SerializedName annotation. Every field is nullable and defaults to null, so an absent key leaves
 * its property null for callers to handle.
 */
package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking tools from removing or renaming this class and its fields, which Gson's
 * reflection-based binding needs.
 */
@Keep
data class PaymentInfoDto(
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("methodName")
    val methodName: String? = null,
    @SerializedName("recurringMandate")
    val recurringMandate: Boolean? = null,
    @SerializedName("mid")
    val mid: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("cashbackPercentage")
    val cashbackPercentage: Double? = null,
    @SerializedName("viewType")
    val viewType: String? = null,
    @SerializedName("isRecommended")
    val isRecommended: Boolean? = null,
    @SerializedName("gatewayIdentifier")
    val gatewayIdentifier: String? = null,
    @SerializedName("typeId")
    val typeId: Long? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("gatewayId")
    val gatewayId: Long? = null
)
