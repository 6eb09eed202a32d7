/*
 * Gson-mapped fee, gst and total amounts, each 0.0 when its key is absent.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlatformFeeDto(
    @SerializedName("fee")
    val fee: Double? = 0.0,
    @SerializedName("gst")
    val gst: Double? = 0.0,
    @SerializedName("total")
    val total: Double? = 0.0
)
