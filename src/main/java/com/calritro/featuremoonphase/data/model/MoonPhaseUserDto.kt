/*
 * Holds a user's name, birth date and time, coordinates, place, gender and time zone, as Gson
 * reads them from JSON under snake_case keys. Every field is nullable with a null default, so any
 * value absent from the payload stays null.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The birth date and time arrive as five separate integers, and tzone is a Double.
 * birthDetailsLocked is a nullable Boolean, so callers must decide how to treat null as well as
 * false.
 */
@Keep
data class MoonPhaseUserDto(
    @SerializedName("name")              val name: String?              = null,
    @SerializedName("birth_day")         val birthDay: Int?             = null,
    @SerializedName("birth_month")       val birthMonth: Int?           = null,
    @SerializedName("birth_year")        val birthYear: Int?            = null,
    @SerializedName("birth_hour")        val birthHour: Int?            = null,
    @SerializedName("birth_min")         val birthMin: Int?             = null,
    @SerializedName("lat")               val lat: Double?               = null,
    @SerializedName("lon")               val lon: Double?               = null,
    @SerializedName("place")             val place: String?             = null,
    @SerializedName("gender")            val gender: String?            = null,
    @SerializedName("tzone")             val tzone: Double?             = null,
    @SerializedName("birth_details_locked") val birthDetailsLocked: Boolean? = null,
)
