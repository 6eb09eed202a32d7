/*
 * Groups the sun, moon and ascendant signs from JSON. Each is a nested ZodiacSignDto that stays
 * null when its key is absent.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class ZodiacSignsDataDto(
    @SerializedName("sun")
    val sun: ZodiacSignDto? = null,
    @SerializedName("moon")
    val moon: ZodiacSignDto? = null,
    @SerializedName("ascendant")
    val ascendant: ZodiacSignDto? = null
)
