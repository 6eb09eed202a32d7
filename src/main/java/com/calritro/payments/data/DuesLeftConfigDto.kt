/*
 * Holds the dues payload: a numeric amount to pay, display texts, and nested credit and payment
 * sections that Gson parses from their own JSON objects.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys keep these values, including empty nested
 * sections; an explicit JSON null still gives null.
 */
@Keep
data class DuesLeftConfigDto(
    @SerializedName("amountToPay")
    val amountToPay: Double? = 0.0,

    @SerializedName("creditSection")
    val creditSection: CreditSectionDto? = CreditSectionDto(),

    @SerializedName("paymentCtaText")
    val paymentCtaText: String? = "",

    @SerializedName("paymentSection")
    val paymentSection: PaymentSectionDto? = PaymentSectionDto(),

    @SerializedName("subtitle")
    val subtitle: String? = "",

    @SerializedName("title")
    val title: String? = ""
)
