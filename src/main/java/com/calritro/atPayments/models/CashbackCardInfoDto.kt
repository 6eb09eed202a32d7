/*
 * Heading and body text for a cashback card, both null when absent from JSON.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CashbackCardInfoDto(
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("heading")
    val heading: String? = null
)
