/*
 * Gson reads a button's "text" and "action" JSON keys into this class, and a key that is absent
 * stays null.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallButtonDto(
    @SerializedName("text")
    val text: String?,
    @SerializedName("action")
    val action: String?
)
