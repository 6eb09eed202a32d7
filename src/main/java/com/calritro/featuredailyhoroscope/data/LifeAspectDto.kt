/*
 * Holds one life aspect that Gson reads from the JSON keys type, percentage and label.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LifeAspectDto(
    @SerializedName("type") val type: String,
    @SerializedName("percentage") val percentage: Double,
    @SerializedName("label") val label: String
)
