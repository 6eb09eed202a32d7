/*
 * Carries the request for a month of moon-phase data, with Gson mapping each property to the
 * snake_case key in its annotation.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only userId must be given; birth date, birth time, coordinates and the target calendar month and
 * year are optional and default to null.
 */
@Keep
data class MoonPhaseMonthRequest(
    @SerializedName("user_id")
    val userId: String,

    @SerializedName("name")
    val name: String? = null,

    // Astro request fields (nullable)
    @SerializedName("birth_day")
    val birthDay: Int? = null,

    @SerializedName("birth_month")
    val birthMonth: Int? = null,

    @SerializedName("birth_year")
    val birthYear: Int? = null,

    @SerializedName("birth_hour")
    val birthHour: Int? = null,

    @SerializedName("birth_min")
    val birthMin: Int? = null,

    @SerializedName("lat")
    val lat: Double? = null,

    @SerializedName("lon")
    val lon: Double? = null,

    @SerializedName("calendar_month")
    val calendarMonth: Int? = null,

    @SerializedName("calendar_year")
    val calendarYear: Int? = null
)
