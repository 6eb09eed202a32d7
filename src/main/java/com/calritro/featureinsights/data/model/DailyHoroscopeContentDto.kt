/*
 * Gson model for one day's horoscope content. Every field is nullable and defaults to null, so a
 * missing JSON key leaves it null, and a null isToShowBlur stays distinct from false.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DailyHoroscopeContentDto(
    @SerializedName("date")
    val date: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("isToShowBlur")
    val isToShowBlur: Boolean? = null,

    @SerializedName("ctaText")
    val ctaText: String? = null,

    @SerializedName("description")
    val description: String? = null,
)
