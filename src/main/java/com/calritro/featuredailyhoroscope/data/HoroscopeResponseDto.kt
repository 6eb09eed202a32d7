/*
 * Response envelope Gson parses first; the horoscope payload sits under "data" beside a "success"
 * flag.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HoroscopeResponseDto(
    @SerializedName("data")
    val data: HoroscopeDataDto,
    @SerializedName("success")
    val success: Boolean
)
