/*
 * Holds a chat model with three optional text fields parsed by Gson and maps it to its domain
 * form.
 */
package com.raldevo.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import domain.RecurringPaymentChatInfo

@Keep
data class RecurringPaymentV4InBetweenChatModel(
    @SerializedName(value = "cta") val cta: String? = null,
    @SerializedName(value = "heading1") val heading1: String? = null,
    @SerializedName(value = "heading2") val heading2: String? = null
) {
    /**
     * Arguments go by position as cta, heading1, heading2, and each null becomes an empty string.
     */
    fun toDomain(): RecurringPaymentChatInfo = RecurringPaymentChatInfo(cta ?: "", heading1 ?: "", heading2 ?: "")
}
