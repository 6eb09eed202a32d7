/*
 * Holds two headings and a cta string that Gson reads from JSON, and each stays null if its key is
 * absent.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecurringPaymentV4InBetweenChat(

    @SerializedName("heading1")
    val heading1: String? = null,

    @SerializedName("heading2")
    val heading2: String? = null,

    @SerializedName("cta")
    val cta: String? = null,
)
