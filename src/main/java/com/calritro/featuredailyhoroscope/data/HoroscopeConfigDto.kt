/*
 * Optional per-section settings for the daily horoscope feature, filled by Gson from camelCase
 * JSON keys. Every property defaults to null, so any section absent from the JSON stays null and
 * readers must handle that.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HoroscopeConfigDto(
    @SerializedName("headerSectionConfig")
    val headerSectionConfig: HeaderSectionConfigDto? = null,
    @SerializedName("scoreSectionConfig")
    val scoreSectionConfig: ScoreSectionConfigDto? = null,
    @SerializedName("aboutHoroscopeSectionConfig")
    val aboutHoroscopeSectionConfig: AboutHoroscopeSectionConfigDto? = null,
    @SerializedName("horoscopeSectionConfig")
    val horoscopeSectionConfig: HoroscopeSectionConfigDto? = null,
    @SerializedName("tipOfTheDaySectionConfig")
    val tipOfTheDaySectionConfig: TipOfTheDaySectionConfigDto? = null,
    @SerializedName("recommendationSection")
    val recommendationSection: RecommendationSectionDto? = null,
    @SerializedName("footerSectionConfig")
    val footerSectionConfig: FooterSectionConfigDto? = null,
    @SerializedName("backButtonColorCode")
    val backButtonColorCode: String? = null
)
