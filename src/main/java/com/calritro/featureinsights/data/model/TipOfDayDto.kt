/*
 * Title and message of a tip of the day from JSON. Either value stays null when its key is
 * missing.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class TipOfDayDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null
)
