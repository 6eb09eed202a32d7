/*
 * Holds one nullable flag, breakupAvailable, which Gson reads from JSON and which defaults to
 * false.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentSectionDto(
    @SerializedName("breakupAvailable")
    val breakupAvailable: Boolean? = false
)
