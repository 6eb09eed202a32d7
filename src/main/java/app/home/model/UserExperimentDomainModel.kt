/*
 * Collects per-user experiment settings: optional banner, insights, premium list and reward
 * configs, a required home page design config and an order count.
 */
package app.home.model

import app.deals.RewardExperimentConfig
import com.calritro.featurechatlist.data.LumusHomePageDesignConfigDomain

data class UserExperimentDomainModel(
    val cashBackBanner: CashBackBanner?,
    val lumusGroupingBanner: LumusGroupingBanner?,
    val dailyInsightsConfig: DailyInsightsConfigDomain?,
    val lumusHomePageDesignConfig: LumusHomePageDesignConfigDomain,
    val lumusPremiumListDesign: PremiumCardConfig?,
    val orderCount: Int,
    val rewardExperimentConfig: RewardExperimentConfig?
)
