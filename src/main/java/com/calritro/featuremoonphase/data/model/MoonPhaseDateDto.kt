package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The day a daily reading is for: the server's ready label when it sends one, and its parts
 * (weekday, month name, day of the month) from which the screen builds a label otherwise.
 */
@Keep
data class MoonPhaseDateDto(
    @SerializedName("date_str")
    val dateStr: String? = null,
    @SerializedName("dow")
    val dow: String? = null,
    @SerializedName("month")
    val month: String? = null,
    @SerializedName("day")
    val day: Int? = null,
)
