/*
 * Daily horoscope payload that Gson fills from snake_case JSON keys, one property per block of the
 * response. Gson skips Kotlin null checks, so a missing key leaves its non-null property null.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HoroscopeDataDto(
    @SerializedName("user")
    val user: UserDto,
    @SerializedName("zodiac_signs")
    val zodiacSigns: ZodiacSignsDto,
    @SerializedName("life_aspects")
    val lifeAspects: List<LifeAspectDto>,
    @SerializedName("daily_horoscope")
    val dailyHoroscope: DailyHoroscopeDto,
    @SerializedName("tip_of_day")
    val tipOfDay: TipOfDayDto,
    @SerializedName("recommendations")
    val recommendations: RecommendationsDto
)
