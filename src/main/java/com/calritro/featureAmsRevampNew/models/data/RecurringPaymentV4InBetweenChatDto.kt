/*
 * Holds two optional headings and a call-to-action text, each read by Gson from the JSON key of
 * the same name.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecurringPaymentV4InBetweenChatDto(
    @SerializedName("heading1")
    val heading1: String ?= null,
    @SerializedName("heading2")
    val heading2: String ?= null,
    @SerializedName("cta")
    val cta: String ?= null
)
