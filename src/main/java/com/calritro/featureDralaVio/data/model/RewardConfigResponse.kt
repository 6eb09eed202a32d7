/*
 * Wraps a status string and the payload under the data key; either is null when absent.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RewardConfigResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("data") val data: DailyStreakDashboardDto?
)
