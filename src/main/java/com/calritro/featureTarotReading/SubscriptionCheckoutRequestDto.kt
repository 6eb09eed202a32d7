/*
 * Carries the request body for a subscription checkout, which Gson writes under the fixed JSON
 * keys.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults fill any argument the caller omits, yet each property still accepts null.
 */
@Keep
data class SubscriptionCheckoutRequestDto(
    @SerializedName("amount") val amount: Double? = 0.0,
    @SerializedName("couponCode") val couponCode: String? = "",
    @SerializedName("userId") val userId: Long? = 0L,
    @SerializedName("paymentType") val paymentType: String? = "",
    @SerializedName("appId") val appId: Int? = 0
)
