/*
 * Holds one quote insight that Gson fills from JSON keys of the same names.
 */
package com.calritro.models.horoscope_new.get_horoscope

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class and fields that Gson reads
 * reflectively.
 */
@Keep
data class Quote(
    @SerializedName("insightName")
    val insightName: String? = "",
    @SerializedName("quoteAuthor")
    val quoteAuthor: String? = "",
    @SerializedName("active")
    val active: Boolean? = true,
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("type")
    val type: String? = ""
)
