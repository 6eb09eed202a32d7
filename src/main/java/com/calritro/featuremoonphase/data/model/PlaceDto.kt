/*
 * Gson model for one place entry, with coordinates as numbers and the timezone offset kept as
 * text.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so absent JSON keys read as null.
 */
@Keep
data class PlaceDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("countryName") val countryName: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("timezoneOffset") val timezoneOffset: String? = null,
)
