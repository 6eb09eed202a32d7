/*
 * Gson-mapped UPI link status; every field is nullable with a default, and @Keep guards it from
 * shrinking.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpiInfoDto(
    @SerializedName("canUnlink") val canUnlink: Boolean? = false,
    @SerializedName("isLinked") val isLinked: Boolean? = false,
    @SerializedName("maskedUpiId") val maskedUpiId: String? = ""
)
