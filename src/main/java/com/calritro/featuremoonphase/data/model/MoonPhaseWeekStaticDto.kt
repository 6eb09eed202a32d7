/*
 * Static screen content: the title, state colors keyed by string, home-banner tooltip text and
 * call-to-action, and birth-details sheet content.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so a key absent from the JSON leaves that field null.
 */
@Keep
data class MoonPhaseWeekStaticDto(
    @SerializedName("screen_title")
    val screenTitle: String? = null,
    @SerializedName("state_colors")
    val stateColors: Map<String, StateColorDto>? = null,
    @SerializedName("home_banner_tooltip")
    val homeBannerTooltip: String? = null,
    @SerializedName("home_banner_tooltip_cta")
    val homeBannerTooltipCta: String? = null,
    @SerializedName("birth_details_sheet")
    val birthDetailsSheet: BirthDetailsSheetStaticDto? = null,
)
