/*
 * Gson maps a status string and a reason string, both nullable and empty by default.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendGiftResponse(
    @SerializedName("reason")
    val reason: String? = "",
    @SerializedName("status")
    val status: String? = ""
)
