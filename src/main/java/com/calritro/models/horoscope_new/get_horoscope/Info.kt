package com.calritro.models.horoscope_new.get_horoscope

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One sign's horoscope of the day: the sign and the day's insights. */
@Keep
data class Info(
    @SerializedName("sunSign")
    val sunSign: SunSign?,
    @SerializedName("detail")
    val detail: Detail?,
)
