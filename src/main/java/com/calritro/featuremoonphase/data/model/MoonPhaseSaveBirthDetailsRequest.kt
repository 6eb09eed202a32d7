/*
 * Bundles name, birth date and time, place with coordinates, time-zone offset and gender into the
 * JSON body Gson writes when saving birth details.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only birthSec has a default, 0, so each other value must be passed by the caller.
 */
@Keep
data class MoonPhaseSaveBirthDetailsRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("name") val name: String,
    @SerializedName("birth_day") val birthDay: Int,
    @SerializedName("birth_month") val birthMonth: Int,
    @SerializedName("birth_year") val birthYear: Int,
    @SerializedName("birth_hour") val birthHour: Int,
    @SerializedName("birth_min") val birthMin: Int,
    @SerializedName("birth_sec") val birthSec: Int = 0,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("place") val place: String,
    @SerializedName("tzone") val tzone: Double,
    @SerializedName("gender") val gender: String
)
