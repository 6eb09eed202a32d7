/*
 * Holds one week of moon phase data as Gson reads it from JSON, with per-day entries nested as
 * MoonPhaseWeekEventDto items.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoonPhaseWeekDataDto(
    @SerializedName("target_date")
    val targetDate: String? = null,
    @SerializedName("locked_dates")
    val lockedDates: List<String>? = null,
    @SerializedName("events")
    val events: List<MoonPhaseWeekEventDto>? = null,
    @SerializedName("user")
    val user: MoonPhaseUserDto? = null,
    @SerializedName("static")
    val static: MoonPhaseWeekStaticDto? = null,
    @SerializedName("greeting")
    val greeting: String? = null,
    @SerializedName("home_banner_title")
    val homeBannerTitle: String? = null,
    @SerializedName("home_banner_cta")
    val homeBannerCta: String? = null
)
