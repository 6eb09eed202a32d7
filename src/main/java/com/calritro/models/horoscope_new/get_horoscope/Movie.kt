package com.calritro.models.horoscope_new.get_horoscope

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One insight of the daily horoscope, in the same shape as [Activity]. */
@Keep
data class Movie(
    @SerializedName(value = "insightName")
    val insightName: String? = "",
    @SerializedName(value = "description")
    val description: String? = "",
    @SerializedName(value = "bannerUrl")
    val bannerUrl: String? = "",
    @SerializedName(value = "active")
    val active: Boolean? = true,
    @SerializedName(value = "id")
    val id: Int? = 0,
    @SerializedName(value = "type")
    val type: String? = "",
)
