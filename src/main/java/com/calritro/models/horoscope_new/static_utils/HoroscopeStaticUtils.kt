/*
 * Wraps a value string and a status string that Gson reads from JSON.
 */
package com.calritro.models.horoscope_new.static_utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HoroscopeStaticUtils(
    @SerializedName("value")
    val value: String? = "",
    @SerializedName("status")
    val status: String? = ""
)
