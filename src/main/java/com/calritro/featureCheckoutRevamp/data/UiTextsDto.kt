/*
 * Holds the proceed-button text and the safe-and-secure text that Gson maps from JSON; either
 * stays null when its key is missing.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UiTextsDto(
    @SerializedName("proceedButtonText") val proceedButtonText: String? = null,
    @SerializedName("safeAndSecureText") val safeAndSecureText: String? = null,
)
