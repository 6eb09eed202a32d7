/*
 * Request body for a week of moon-phase data: only userId is required, and the optional birth date
 * and time, coordinates, target_date and day_range fields default to null.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoonPhaseWeekRequest(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("name")
    val name: String? = null,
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
    @SerializedName("target_date")
    val targetDate: String? = null,
    @SerializedName("day_range")
    val dayRange: Int? = null,
)
