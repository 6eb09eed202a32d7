/*
 * Nullable Gson form of trial data: a duration, its unit under the durationUnit key, and display
 * text.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallTrialDto(
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("durationUnit") val durationUnit: String? = null,
    @SerializedName("displayText") val displayText: String? = null
)
