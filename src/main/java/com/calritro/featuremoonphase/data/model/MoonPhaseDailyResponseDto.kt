package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The answer of moon-phase/daily, parsed from its raw body like the week overview. */
@Keep
data class MoonPhaseDailyResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("data")
    val data: MoonPhaseDailyDataDto? = null,
    @SerializedName("reason")
    val reason: String? = null,
)
