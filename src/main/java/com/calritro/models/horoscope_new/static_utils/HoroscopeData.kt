/*
 * Carries five Boolean flags read by Gson from the movie, food, activity, app and quote keys.
 */
package com.calritro.models.horoscope_new.static_utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves its flag true through the defaults, while an explicit JSON null makes it
 * null.
 */
@Keep
data class HoroscopeData(
    @SerializedName("movie")
    val movie: Boolean? = true,
    @SerializedName("food")
    val food: Boolean? = true,
    @SerializedName("activity")
    val activity: Boolean? = true,
    @SerializedName("app")
    val app: Boolean? = true,
    @SerializedName("quote")
    val quote: Boolean? = true
)
