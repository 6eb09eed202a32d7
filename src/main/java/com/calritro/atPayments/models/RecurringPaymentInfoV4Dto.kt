/*
 * Wraps a single nullable PaymentInfoDto that Gson reads from the paymentInfo JSON key.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calritro.atPayments.paylater.model.PaymentInfoDto

@Keep
data class RecurringPaymentInfoV4Dto(
    @SerializedName("paymentInfo")
    val paymentInfo: PaymentInfoDto? = null,
)
