/*
 * Gson model for the paywall's action block: a nested button object plus description text, each
 * left null when missing.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallActionsDto(
    @SerializedName("button")
    val button: ButtonDto? = null,
    @SerializedName("description")
    val description: String? = null
)
