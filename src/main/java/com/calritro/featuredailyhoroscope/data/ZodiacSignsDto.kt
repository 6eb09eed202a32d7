/*
 * Groups the sun, moon and ascendant signs read from one JSON object, each parsed as a
 * ZodiacSignDto.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ZodiacSignsDto(
    @SerializedName("sun")
    val sun: ZodiacSignDto,

    @SerializedName("moon")
    val moon: ZodiacSignDto,

    @SerializedName("ascendant")
    val ascendant: ZodiacSignDto
)
