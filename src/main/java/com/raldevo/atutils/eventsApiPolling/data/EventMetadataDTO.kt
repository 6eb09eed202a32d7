/*
 * Holds the metadata Gson reads for a polled event: payment amount, currency, ids, coupon, string
 * custom parameters and an optional nested InterstitialPropertiesDto.
 */
package com.raldevo.atutils.eventsApiPolling.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable, so an explicit JSON null overrides its default and callers must
 * null-check.
 */
@Keep
data class EventMetadataDTO(
    @SerializedName("amount")
    val amount: Double? = 0.0,
    @SerializedName("couponName")
    val couponName: String? = "",
    @SerializedName("currency")
    val currency: String? = "",
    @SerializedName("paymentGatewayTransactionId")
    val paymentGatewayTransactionId: Long? = -1L,
    @SerializedName("paymentType")
    val paymentType: String? = "",
    @SerializedName("transactionId")
    val transactionId: String? = "",
    @SerializedName("customParameters")
    val customParameters: Map<String, String>? = null,
    @SerializedName("interstitialProperties")
    val interstitialProperties: InterstitialPropertiesDto? = null
)
