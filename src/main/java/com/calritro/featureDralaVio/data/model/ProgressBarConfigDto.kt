/*
 * Pairs the earned and total pool amounts with their display strings, plus a fill percentage that
 * arrives ready-made from JSON instead of being computed here.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProgressBarConfigDto(
    @SerializedName("earnedAmount") val earnedAmount: Double?,
    @SerializedName("earnedString") val earnedString: String?,
    @SerializedName("totalPoolAmount") val totalPoolAmount: Double?,
    @SerializedName("totalPoolString") val totalPoolString: String?,
    @SerializedName("filledPercent") val filledPercent: Int?
)
