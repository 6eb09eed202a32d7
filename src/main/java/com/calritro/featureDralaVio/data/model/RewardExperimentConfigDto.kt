/*
 * Gson model for a reward experiment's settings: its type, active flag, campaign id and nested
 * banner, tooltip and dashboard configs.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming the fields Gson fills by reflection, and any absent key
 * stays null.
 */
@Keep
data class RewardExperimentConfigDto(

    @SerializedName("rewardType")
    val rewardType: String?,

    @SerializedName("active")
    val active: Boolean?,

    @SerializedName("campaignId")
    val campaignId: Long?,

    @SerializedName("bannerConfig")
    val bannerConfig: BannerConfigDto?,

    @SerializedName("tooltipConfig")
    val tooltipConfig: TooltipConfigDto?,

    @SerializedName("dashboardConfig")
    val dashboardConfig: DashboardConfigDto?,

    )
