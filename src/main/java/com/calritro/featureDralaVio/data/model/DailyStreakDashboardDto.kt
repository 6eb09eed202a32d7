/*
 * Top-level Gson model for the daily streak dashboard, grouping dashboard, wallet and progress bar
 * configs with a list of DayConfigDto entries.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Any part, including the list, is null when its key is missing.
 */
@Keep
data class DailyStreakDashboardDto(
    @SerializedName("dashboardConfig") val dashboardConfig: DashboardConfigDto?,
    @SerializedName("walletConfig") val walletConfig: WalletBalanceConfigDto?,
    @SerializedName("progressBarConfig") val progressBarConfig: ProgressBarConfigDto?,
    @SerializedName("rewardConfig") val rewardConfig: List<DayConfigDto>?
)
