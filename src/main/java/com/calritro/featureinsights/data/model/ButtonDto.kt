/*
 * Gson model for a button's optional text and action, both null when absent.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ButtonDto(
    @SerializedName("text")
    val text: String? = null,

    @SerializedName("action")
    val action: String? = null,
)
