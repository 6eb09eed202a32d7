/*
 * Holds a user's name, date of birth and sun sign, read by Gson from the JSON keys "name", "dob"
 * and "sunsign".
 */
package com.calritro.models.horoscope_new.user_data

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to an empty string, yet any may still be null.
 */
@Keep
@StabilityInferred(parameters = 0)
data class Data(
    @Expose
    @SerializedName("name")
    val name: String? = "",
    @Expose
    @SerializedName("dob")
    val dob: String? = "",
    @Expose
    @SerializedName("sunsign")
    val sunsign: String? = "",

    )
