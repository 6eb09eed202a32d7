/*
 * Holds the fixed text for the moon phase screen, as Gson reads it from JSON, with each property
 * bound to a snake_case key by @SerializedName. Every field is nullable and defaults to null.
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, so a key
 * missing from the payload leaves its field null.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoonPhaseStaticDto(
    @SerializedName("screen_title")    val screenTitle: String?          = null,
    @SerializedName("greeting_prefix") val greetingPrefix: String?       = null,
    @SerializedName("know_more")       val knowMore: String?             = null,
    @SerializedName("tip_label")       val tipLabel: String?             = null,
    @SerializedName("psychic_question") val psychicQuestion: String?    = null,
    @SerializedName("psychic_cta")     val psychicCta: String?          = null,
    @SerializedName("psychic_tags")    val psychicTags: String?         = null,
    @SerializedName("journal_heading") val journalHeading: String?      = null,
    @SerializedName("journal_description") val journalDescription: String? = null,
    @SerializedName("journal_placeholder") val journalPlaceholder: String? = null,
    @SerializedName("journal_suggestions") val journalSuggestions: List<String>? = null,
    @SerializedName("journal_cta")     val journalCta: String?          = null,
    @SerializedName("chart_footer")    val chartFooter: String?         = null,
    @SerializedName("state_colors")
    val stateColors: Map<String, StateColorDto>? = null,
)
