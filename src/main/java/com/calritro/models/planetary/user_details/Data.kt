/*
 * Holds one record's name, gender, place and ids, the lat, lon and tz doubles, and separate date
 * and time parts, each mapped by Gson to its annotated JSON key.
 */
package com.calritro.models.planetary.user_details

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The Long fields are nullable and have no defaults, so readers must handle null, and Kotlin
 * callers must pass them explicitly.
 */
@Keep
data class Data
    (
    @SerializedName("name") val name: String = "",
    @SerializedName("gender") val gender: String = "",
    @SerializedName("lat") val lat: Double = 0.0,
    @SerializedName("lon") val lon: Double = 0.0,
    @SerializedName("tz") val tz: Double = 0.0,
    @SerializedName("created_at") val created_at: Long?,
    @SerializedName("userId") val userId: Long?,
    @SerializedName("day") val day: Long?,
    @SerializedName("month") val month: Long?,
    @SerializedName("year") val year: Long?,
    @SerializedName("hour") val hour: Long?,
    @SerializedName("minute") val minute: Long?,
    @SerializedName("seconds") val seconds: Long?,
    @SerializedName("place") val place: String = "",
    @SerializedName("birthDetailId") val birthDetailId: String = "",
    @SerializedName("notificationSubscribe") val notificationSubscribe: Boolean
)
