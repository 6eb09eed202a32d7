package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO for a daily horoscope.
 */
@Keep
data class DailyHoroscopeDto(
    @SerializedName("date")
    val date: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("content")
    val content: String,

    @SerializedName("icon")
    val icon: String
)
