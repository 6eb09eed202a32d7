/*
 * Outer wrapper pairing the daily horoscope and zodiac signs with a subscription flag; its keys
 * are camelCase, while the nested DailyHoroscopeDto uses snake_case.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HoroscopeDataDto(
    @SerializedName("dailyHoroscope") val dailyHoroscope: DailyHoroscopeDto? = null,
    @SerializedName("zodiacSigns") val zodiacSigns: ZodiacSignsDto? = null,
    @SerializedName("isSubscriptionActive") val isSubscriptionActive: Boolean? = null
)
