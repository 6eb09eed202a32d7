/*
 * Request body for saving a person's birth details, serialized by Gson with each field under its
 * own JSON key.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every value except the flag is sent as a string, including coordinates and date parts;
 * doesNotKnowBirthDetails defaults to false.
 */
@Keep
data class SaveBirthDetailsRequest(
    @SerializedName("min") val min: String,
    @SerializedName("name") val name: String,
    @SerializedName("day") val day: String,
    @SerializedName("lon") val lon: String,
    @SerializedName("tzone") val tzone: String,
    @SerializedName("hour") val hour: String,
    @SerializedName("lat") val lat: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("month") val month: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("year") val year: String,
    @SerializedName("place") val place: String,
    @SerializedName("doesNotKnowBirthDetails") val doesNotKnowBirthDetails: Boolean = false,
)
