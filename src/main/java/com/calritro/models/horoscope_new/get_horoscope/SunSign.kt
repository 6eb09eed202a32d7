/*
 * Pairs a sun sign name with its image URL, both read by Gson from JSON.
 */
package com.calritro.models.horoscope_new.get_horoscope

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SunSign(
    @SerializedName("sunSign")
    val sunSign: String? = "",
    @SerializedName("imageUrl")
    val imageUrl: String? = ""
)
