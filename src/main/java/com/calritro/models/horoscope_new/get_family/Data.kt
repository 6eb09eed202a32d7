/*
 * Holds one family member record read from JSON by Gson: a relative's name, birth date, sun sign
 * and relation.
 */
package com.calritro.models.horoscope_new.get_family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON keep those defaults.
 */
@Keep
data class Data(

    @SerializedName(value = "id")
    val id: Int? = 0,

    @SerializedName(value = "sunSign")
    val sunSign: String? = "",

    @SerializedName(value = "relativeName")
    val relativeName: String? = "",

    @SerializedName(value = "relativeDob")
    val relativeDob: String? = "",

    @SerializedName(value = "userId")
    val userId: Long? = 0L,

    @SerializedName(value = "relation")
    val relation: String? = "",
)
