/*
 * Wraps one nullable string read from the JSON key checkoutNudge.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DesignParameters(
    @SerializedName("checkoutNudge")
    val checkoutNudge: String? = null
)
