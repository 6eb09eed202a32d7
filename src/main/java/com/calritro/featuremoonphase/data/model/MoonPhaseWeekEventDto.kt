/*
 * Describes one day's entry in the week payload, holding a date, moon sign and phase, and display
 * text, colour and lock state as Gson maps them from snake_case JSON keys.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable, so a missing key gives null, and a missing is_locked reads as null
 * rather than false; date is an Int while month and date_label stay strings.
 */
@Keep
data class MoonPhaseWeekEventDto(
    @SerializedName("dow")
    val dow: String? = null,
    @SerializedName("dow_short")
    val dowShort: String? = null,
    @SerializedName("date")
    val date: Int? = null,
    @SerializedName("month")
    val month: String? = null,
    @SerializedName("date_label")
    val dateLabel: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("moon_sign")
    val moonSign: String? = null,
    @SerializedName("moon_phase")
    val moonPhase: String? = null,
    @SerializedName("target_date")
    val targetDate: String? = null,
    @SerializedName("is_locked")
    val isLocked: Boolean? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("day_label")
    val dayLabel: String? = null,
    @SerializedName("day_emoji")
    val dayEmoji: String? = null
)
