/*
 * Gson-mapped checkout reply carrying a payload, a status and a reason, each left null when
 * absent.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentCheckoutResponseDto(
    @SerializedName("data")
    val data: PaymentCheckoutData? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("reason")
    val reason: String? = null
)
