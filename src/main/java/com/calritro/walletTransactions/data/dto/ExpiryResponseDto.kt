/*
 * Holds an expiry response with status, reason, expiry entries, currency and renew button text;
 * each field is nullable, so absent JSON keys stay null.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpiryResponseDto(
    @SerializedName("status") val status: String?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("expiryEntries") val expiryEntries: List<ExpiryEntryDto>?,
    @SerializedName("currencyDto") val currencyDto: CurrencyDto?,
    @SerializedName("renewButtonText") val renewButtonText: String?
)
