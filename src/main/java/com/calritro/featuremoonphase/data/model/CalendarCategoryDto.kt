/*
 * Gson model for one category entry inside a calendar day's categories list, with every field
 * nullable.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CalendarCategoryDto(
    @SerializedName("key") val key: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("score") val score: Double? = null,
)
