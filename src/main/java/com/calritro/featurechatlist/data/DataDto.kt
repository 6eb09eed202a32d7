/*
 * Gson reads the top-level feature payload into this class: optional banner, daily-insights,
 * home-page and premium-list design configs, an order count and a reward experiment config. Every
 * field is nullable, so callers must handle any key the JSON leaves out.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calritro.featureDralaVio.data.model.RewardExperimentConfigDto

@Keep
data class DataDto(
    @SerializedName("cashBackBanner") val cashBackBanner: CashBackBannerDto?,
    @SerializedName("lumusGroupingBanner") val lumusGroupingBanner: LumusGroupingBannerDto?,
    @SerializedName("dailyInsightsConfig") val dailyInsightsConfig: DailyInsightsConfig?,
    @SerializedName("lumusHomePageDesignConfig") val lumusHomePageDesignConfig: LumusHomePageDesignConfigDto? = null,
    @SerializedName("lumusPremiumListDesign") val lumusPremiumListDesign: LumusPremiumListDesignDto? = null,
    @SerializedName("orderCount") val orderCount: Int?,
    @SerializedName("rewardExperimentConfig") val rewardExperimentConfig: RewardExperimentConfigDto? = null
)
