/*
 * Gson-mapped zodiac sign that holds its name and an icon string read from JSON.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ZodiacSignDto(
    @SerializedName("sign")
    val sign: String,

    @SerializedName("icon")
    val icon: String
)
