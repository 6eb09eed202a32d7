/*
 * Models a titled text block with an optional blur flag and button label, shared by the daily
 * compatibility and daily reading entries.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DailyReadingDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("isToShowBlur") val isToShowBlur: Boolean? = null,
    @SerializedName("ctaText") val ctaText: String? = null,
    @SerializedName("description") val description: String? = null
)
