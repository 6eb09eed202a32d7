/*
 * Holds one month of moon-phase data as Gson reads it from JSON: month and year, per-category
 * stats and summaries, a string-keyed map of day entries and a nested static block.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null.
 */
@Keep
data class MoonPhaseMonthDataDto(

    @SerializedName("month")
    val month: Int? = null,

    @SerializedName("year")
    val year: Int? = null,

    @SerializedName("month_name")
    val monthName: String? = null,

    @SerializedName("today_date")
    val todayDate: Int? = null,

    @SerializedName("category_stats")
    val categoryStats: List<CategoryStatsDto>? = null,

    @SerializedName("calendar")
    val calendar: Map<String, CalendarDayDto>? = null,

    @SerializedName("summaries")
    val summaries: List<CategorySummaryDto>? = null,

    @SerializedName("static")
    val static: MoonPhaseMonthStaticDto? = null
)
