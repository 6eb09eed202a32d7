/*
 * One zodiac sign entry from JSON, holding a sign name and an icon string. Both stay null when
 * their keys are missing.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class ZodiacSignDto(
    @SerializedName("sign")
    val sign: String? = null,
    @SerializedName("icon")
    val icon: String? = null
)
