/*
 * Holds the daily horoscope response as Gson parses it: each property binds to its SerializedName
 * key, nested objects map to their own DTOs, and absent keys stay null.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DailyHoroscopeDto(
    @SerializedName("user") val user: UserDto? = null,
    @SerializedName("zodiac_signs") val zodiacSigns: ZodiacSignsDataDto? = null,
    @SerializedName("life_aspects") val lifeAspects: List<LifeAspectDto>? = null,
    @SerializedName("daily_horoscope") val dailyHoroscope: DailyHoroscopeContentDto? = null,
    @SerializedName("daily_Compatibility") val dailyCompatibility: DailyReadingDto? = null,
    @SerializedName("daily_Reading") val dailyReading: DailyReadingDto? = null,
    @SerializedName("tip_of_day") val tipOfDay: TipOfDayDto? = null,
    @SerializedName("recommendations") val recommendations: RecommendationsDto? = null
)
