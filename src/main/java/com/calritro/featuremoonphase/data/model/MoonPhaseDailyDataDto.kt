/*
 * Holds one day's moon-phase reading, which Gson fills from snake_case JSON keys into camelCase
 * properties, with nested objects for the date, moon, season, signals list, tip, natal and static
 * parts. Every property is nullable and defaults to null, so callers must handle any key the
 * server omits.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoonPhaseDailyDataDto(
    @SerializedName("date")
    val date: MoonPhaseDateDto? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("day_score")
    val dayScore: Double? = null,
    @SerializedName("day_label")
    val dayLabel: String? = null,
    @SerializedName("day_emoji")
    val dayEmoji: String? = null,
    @SerializedName("verdict")
    val verdict: String? = null,
    @SerializedName("verdict_line")
    val verdictLine: String? = null,
    @SerializedName("headline")
    val headline: String? = null,
    @SerializedName("moon")
    val moon: MoonDto? = null,
    @SerializedName("moon_paragraph")
    val moonParagraph: String? = null,
    @SerializedName("reading")
    val reading: String? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("season")
    val season: SeasonDto? = null,
    @SerializedName("signals")
    val signals: List<SignalDto>? = null,
    @SerializedName("tip")
    val tip: TipDto? = null,
    @SerializedName("journal_prompt")
    val journalPrompt: String? = null,
    @SerializedName("motivator")
    val motivator: String? = null,
    @SerializedName("greeting")
    val greeting: String? = null,
    @SerializedName("natal")
    val natal: NatalDto? = null,
    @SerializedName("static")
    val static: MoonPhaseStaticDto? = null,
)
