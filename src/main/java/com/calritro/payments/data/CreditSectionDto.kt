/*
 * Holds a credit-usage block that Gson fills from JSON, each property bound to its serialized key.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreditSectionDto(
    @SerializedName("amountUsed")
    val amountUsed: String? = "",

    @SerializedName("limitUsedText")
    val limitUsedText: String? = "",

    @SerializedName("locked")
    val locked: Boolean? = false,

    @SerializedName("title")
    val title: String? = ""
)
