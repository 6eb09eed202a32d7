/*
 * Carries one optional flag read from JSON; a missing key leaves it false.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AtCreditsRechargeConfig(
    @SerializedName("toShowAtCreditsRechargeInfo") val toShowAtCreditsRechargeInfo: Boolean? = false
)
