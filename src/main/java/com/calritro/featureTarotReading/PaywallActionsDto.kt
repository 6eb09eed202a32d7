/*
 * Gson-mapped paywall action, and @Keep stops R8 from stripping the class that Gson builds by
 * reflection.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallActionsDto(
    @SerializedName("button")
    val button: PaywallButtonDto?,
    @SerializedName("description")
    val description: String?
)
