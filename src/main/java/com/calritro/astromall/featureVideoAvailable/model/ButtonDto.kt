/*
 * Yes and no button labels parsed from JSON by Gson; either may be null.
 */
package com.calritro.astromall.featureVideoAvailable.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ButtonDto(
    @SerializedName("yes") val yes: String? = null,
    @SerializedName("no") val no: String? = null,
)
