/*
 * A person's details for match-making as Gson reads them: name, gender, date and time parts,
 * place, coordinates and time zone. Every value, even year or lat, is a String defaulting to
 * empty, so callers must parse numbers themselves.
 */
package com.calritro.mvvm.model.response.match_making

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Detail(
    @SerializedName("sec")
    val sec: String = "",
    @SerializedName("min")
    val min: String = "",
    @SerializedName("gender")
    val gender: String = "",
    @SerializedName("month")
    val month: String = "",
    @SerializedName("hour")
    val hour: String = "",
    @SerializedName("year")
    val year: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("lon")
    val lon: String = "",
    @SerializedName("tzone")
    val tzone: String = "",
    @SerializedName("place")
    val place: String = "",
    @SerializedName("day")
    val day: String = "",
    @SerializedName("lat")
    val lat: String = ""
)
