/*
 * Holds one birth record parsed by Gson: name, gender, place, coordinates, time zone, birth date
 * and time as separate numbers, plus ids and timestamps. The JSON keys tzone and isSelected fill
 * the properties timeZone and isIntakeForm.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only creationTime is a var, so it alone can change after parsing; the other fields need copy().
 */
@Keep
data class KundliData(
    @SerializedName("creationTime")
    var creationTime: Long? = 0,

    @SerializedName("year")
    val year: Long? = 0,

    @SerializedName("lat")
    val lat: Double? = 0.0,

    @SerializedName("lon")
    val lon: Double? = 0.0,

    @SerializedName("gender")
    val gender: String? = null,

    @SerializedName("updationTime")
    val updationTime: Long? = 0,

    @SerializedName("userId")
    val userId: Long? = 0,

    @SerializedName("min")
    val min: Long?=0,

    @SerializedName("month")
    val month: Long? = 0,

    @SerializedName("hour")
    val hour: Long? = 0,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("id")
    val id: Long? = 0,

    @SerializedName("place")
    val place: String? = null,

    @SerializedName("tzone")
    val timeZone: Double? = 0.0,

    @SerializedName("day")
    val day: Long? = 0,

    @SerializedName("isChecked")
    val isChecked: Boolean?=false,
    @SerializedName("isSelected")
    val isIntakeForm: Boolean?=false
)
