/*
 * Gson response wrapper whose JSON key "reason" fills failReason. status and failReason default to
 * empty strings, and data defaults to null.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NextOnlineTimeDTO(
    @SerializedName("status")
    val status: String? = "",

    @SerializedName("reason")
    val failReason: String? = "",

    @SerializedName("data")
    val data: NextOnlineTimeData? = null
)
