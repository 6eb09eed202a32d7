/*
 * Duration and interval for payment-completion polling; defaults give 120000 / 5000 = 24
 * intervals.
 */
package com.raldevo.models.EventsApiPolling

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CompletePayment(
    @SerializedName("durationInMs")
    val durationInMs: Int? = 120000,
    @SerializedName("intervalInMs")
    val intervalInMs: Int? = 5000
)
