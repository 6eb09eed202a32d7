/*
 * Gson-filled trial fields; all three are nullable, so JSON keys that are absent arrive as null.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallTrialDto(
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("durationUnit")
    val durationUnit: String?,
    @SerializedName("displayText")
    val displayText: String?
)
