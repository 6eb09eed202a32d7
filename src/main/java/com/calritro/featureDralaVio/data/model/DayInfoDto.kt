/*
 * Holds one day's entry as Gson parses it from JSON; every field is nullable because missing keys
 * stay null.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DayInfoDto(
    @SerializedName("label") val label: String?,
    @SerializedName("startTime") val startTime: Long?,
    @SerializedName("isToday") val isToday: Boolean?,
    @SerializedName("dateText") val dateText: String?
)
