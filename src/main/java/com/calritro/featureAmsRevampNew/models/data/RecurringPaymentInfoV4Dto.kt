/*
 * Gson maps the JSON key paymentInfo into this wrapper; a missing key leaves the field null
 * instead of failing parsing.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calritro.atPayments.paylater.model.PaymentInfoDto

@Keep
data class RecurringPaymentInfoV4Dto(
    @SerializedName("paymentInfo")
    val paymentInfo: PaymentInfoDto ?= null
)
