package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// 달력 날짜 아이템
@Keep
data class CalendarDayDto(
    @SerializedName("date") val date: String? = null,
    @SerializedName("is_locked") val isLocked: Boolean? = null,
    @SerializedName("day_score") val dayScore: Double? = null,
    @SerializedName("day_label") val dayLabel: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("categories") val categories: List<CalendarCategoryDto>? = null,
)
