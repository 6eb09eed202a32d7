/*
 * Converts the nullable DTO tree for the home-page experiment config into domain models, filling
 * absent fields with defaults. toHomeConfig is the entry point and calls one extension converter
 * per section. Each section stays null when its DTO is absent, except the design config, which
 * falls back to a default-constructed domain object. Groups and banners missing required fields
 * are dropped through mapNotNull, and incomplete gradients and group configs become null, instead
 * of failing the whole conversion. The object holds no state.
 */
package app.home.model

import app.deals.RewardExperimentConfig
import com.calritro.featureDralaVio.data.model.RewardExperimentConfigDto
import com.calritro.featurechatlist.data.BannerDto
import com.calritro.featurechatlist.data.CardConfigDto
import com.calritro.featurechatlist.data.CashBackBannerDto
import com.calritro.featurechatlist.data.DailyInsightsConfig
import com.calritro.featurechatlist.data.DataDto
import com.calritro.featurechatlist.data.GradientColorDto
import com.calritro.featurechatlist.data.GroupConfigDto
import com.calritro.featurechatlist.data.GroupDto
import com.calritro.featurechatlist.data.LumusGroupingBannerDto
import com.calritro.featurechatlist.data.LumusHomePageDesignConfigDomain
import com.calritro.featurechatlist.data.LumusHomePageDesignConfigDto
import com.calritro.featurechatlist.data.LumusPremiumListDesignDto
import com.calritro.featurechatlist.data.SectionConfigDto
import com.calritro.featurechatlist.data.StyleDto

object HomeConfigMapper {

    /**
     * A missing order count becomes 0. A missing design config becomes
     * LumusHomePageDesignConfigDomain() with that class's own constructor defaults, not the
     * fallback colors chosen in toHomePageDesignConfig.
     */
    fun toHomeConfig(dto: DataDto): UserExperimentDomainModel {
        return UserExperimentDomainModel(
            cashBackBanner = dto.cashBackBanner?.toCashBackBanner(),
            lumusGroupingBanner = dto.lumusGroupingBanner?.toLumusGroupingBanner(),
            dailyInsightsConfig = dto.dailyInsightsConfig?.toDailyInsights(),
            lumusHomePageDesignConfig = dto.lumusHomePageDesignConfig?.toHomePageDesignConfig()
                ?: LumusHomePageDesignConfigDomain(),
            lumusPremiumListDesign = dto.lumusPremiumListDesign?.toPremiumListDesign(),
            orderCount = dto.orderCount ?: 0,
            rewardExperimentConfig = dto.rewardExperimentConfig?.toRewardExperimentConfig()
        )
    }

    /**
     * An unset or false active flag yields null rather than an inactive config, so any returned
     * config has active set to true.
     */
    private fun RewardExperimentConfigDto.toRewardExperimentConfig(): RewardExperimentConfig? {
        if (active != true) return null
        // Both banner URLs and all three texts come from bannerConfig, so a null bannerConfig
        // empties all of them at once. Campaign id defaults to 0L and tooltip duration to 0.
        return RewardExperimentConfig(
            rewardType = rewardType ?: "",
            active = true,
            campaignId = campaignId ?: 0L,
            bannerWithCashbackUrl = bannerConfig?.streakBannerWithCashbackUrl ?: "",
            bannerWithoutCashbackUrl = bannerConfig?.streakBannerWithoutCashbackUrl ?: "",
            featureText = bannerConfig?.featureText ?: "",
            mainText = bannerConfig?.mainText ?: "",
            textWithCurrency = bannerConfig?.textWithCurrency ?: "",
            tooltipText = tooltipConfig?.text ?: "",
            tooltipDurationMs = tooltipConfig?.durationMs ?: 0
        )
    }

    /**
     * Each missing field gets a fixed fallback. For example, a DTO with only version = 2 yields
     * version 2, backdrop #FAF8FF, tint #936EB1, wallet button #F5F0FF and all three flags false.
     */
    fun LumusHomePageDesignConfigDto.toHomePageDesignConfig(): LumusHomePageDesignConfigDomain {
        return LumusHomePageDesignConfigDomain(
            version = version ?: 1,
            backdropColorCode = backdropColorCode ?: "#FAF8FF",
            tintColorCode = tintColorCode ?: "#936EB1",
            walletButtonBackgroundColorCode = walletButtonBackgroundColorCode ?: "#F5F0FF",
            isToHideSubtitle = isToHideSubtitle ?: false,
            isToHideIcons = isToHideIcons ?: false,
            regularizeTitle = regularizeTitle ?: false,
        )
    }

    /**
     * Only version gets a default (1, after toInt). Tag, price color and the nested configs pass
     * through as nullable.
     */
    private fun LumusPremiumListDesignDto.toPremiumListDesign(): PremiumCardConfig {
        return PremiumCardConfig(
            version = version?.toInt() ?: 1,
            tag = tag,
            priceColorCode = priceColorCode,
            tagConfig = tagConfig?.let {
                // Nested configs are copied field by field with no defaults, and stay null when
                // their DTO is absent.
                PremiumTagConfig(
                    backgroundColorCode = it.backgroundColorCode,
                    borderColorCode = it.borderColorCode,
                    textColorCode = it.textColorCode
                )
            },
            ctaConfig = ctaConfig?.let {
                PremiumCtaConfig(
                    gradient = it.gradient,
                    borderColorCode = it.borderColorCode,
                    textColorCode = it.textColorCode
                )
            },
            subheadingConfig = subheadingConfig?.let {
                PremiumTextConfig(
                    text = it.text,
                    colorCode = it.colorCode
                )
            }
        )
    }

    /**
     * Every flag defaults to false, so an absent field leaves that feature off. skuType defaults
     * to empty and variation to 1.
     */
    private fun DailyInsightsConfig.toDailyInsights(): DailyInsightsConfigDomain =
        DailyInsightsConfigDomain(
            insightsTabVisible = insightsTabVisible ?: false,
            isActive = isActive ?: false,
            skuType = skuType ?: "",
            isDailyInsightsActive = isDailyInsightsActive ?: false,
            variation = variation ?: 1,
        )

    /**
     * Returns null when map is null, so a cash-back DTO without map produces no banner. The title
     * goes to desc2 and the subtitle to desc1.
     */
    private fun CashBackBannerDto.toCashBackBanner(): CashBackBanner? =
        map?.let {
            CashBackBanner(
                btnText = it.cta ?: "",
                desc1 = it.subtitle ?: "",
                desc2 = it.title ?: ""
            )
        }

    /**
     * Invalid groups and banners are filtered out individually. Position lists default to empty
     * and single positions to 0.
     */
    private fun LumusGroupingBannerDto.toLumusGroupingBanner(): LumusGroupingBanner =
        LumusGroupingBanner(
            groups = groups?.mapNotNull { it.toGroup() } ?: emptyList(),
            banners = banners?.mapNotNull { it.toBanner() } ?: emptyList(),
            spellPosition = spellPosition ?: emptyList(),
            tarotPosition = tarotPosition ?: emptyList(),
            horoscopePosition = horoscopePosition ?: emptyList(),
            connectAgainPosition = connectAgainPosition ?: 0,
            quickSuggestions = quickSuggestions ?: emptyList(),
            showTrendingPremium = showTrendingPremium ?: false,
            showAiPoweredInLumus = showAiPoweredInLumus ?: false,
            callConsultantsGroupConfig = callConsultantsGroupConfig?.toGroupConfig(),
            spellProductListConfig = spellProductListConfig?.toGroupConfig(),
            spellProductListPosition = spellProductListPosition ?: 0,
            callConsultantsGroupPosition = callConsultantsGroupPosition ?: 0
        )

    /**
     * Title and icon are required, and a config lacking either becomes null. Only the subtitle may
     * be missing, and it becomes empty.
     */
    private fun GroupConfigDto.toGroupConfig(): GroupConfig? =
        if (title == null || icon == null) null else GroupConfig(
            title = title,
            icon = icon,
            subtitle = subtitle ?: ""
        )

    /**
     * A group missing any of id, order, title or icon returns null and is dropped by the caller's
     * mapNotNull. For example, a group with only a subtitle set disappears from groups.
     */
    private fun GroupDto.toGroup(): Group? =
        if (id == null || order == null || title == null || icon == null) null else Group(
            id = id,
            order = order,
            title = title,
            icon = icon,
            subtitle = subtitle ?: "",
            sectionConfig = sectionConfig?.toSectionConfig()
        )

    /**
     * Each style slot maps on its own, and an absent slot stays null instead of receiving a
     * default style.
     */
    private fun SectionConfigDto.toSectionConfig(): SectionConfig =
        SectionConfig(
            sectionBackground = sectionBackground?.toStyleConfig(),
            sectionBorder = sectionBorder?.toStyleConfig(),
            titleForeground = titleForeground?.toStyleConfig(),
            viewAllForeground = viewAllForeground?.toStyleConfig(),
            subtitleForeground = subtitleForeground?.toStyleConfig(),
            iconBackground = iconBackground?.toStyleConfig(),
            cardConfig = cardConfig?.toCardConfig()
        )

    /**
     * Text colors default to empty strings, while style slots stay null.
     */
    private fun CardConfigDto.toCardConfig(): CardConfig =
        CardConfig(
            cardBackground = cardBackground?.toStyleConfig(),
            cardBorder = cardBorder?.toStyleConfig(),
            badgeBackground = badgeBackground?.toStyleConfig(),
            tagBackground = tagBackground?.toStyleConfig(),
            starIconTintColorCode = starIconTintColorCode ?: "",
            ratingForegroundColorCode = ratingForegroundColorCode ?: "",
            tagForegroundColorCode = tagForegroundColorCode ?: ""
        )

    /**
     * Only type gets a default, "solid". For example, a DTO with just color set becomes a solid
     * style of that color.
     */
    private fun StyleDto.toStyleConfig(): Style =
        Style(
            type = type ?: "solid",
            color = color,
            colors = colors,
            stops = stops,
            orientation = orientation
        )

    /**
     * If any of these seven fields is null, the banner is dropped by the caller's mapNotNull.
     * Otherwise a missing id becomes 0, missing strings become empty, and missing benefits become
     * an empty list.
     */
    private fun BannerDto.toBanner(): Banner? {
        return if (
            title == null ||
            order == null ||
            bannerType == null ||
            ctaTitle == null ||
            titleColorCode == null ||
            subtitleColorCode == null ||
            ctaTitleColorCode == null
        ) {
            null
        } else {
            Banner(
                title = title,
                benefits = benefits ?: emptyList(),
                order = order,
                link = link ?: "",
                spellProductId = spellProductId ?: "",
                id = id ?: 0,
                image = image ?: "",
                imageV2 = imageV2 ?: "",
                imageV3 = imageV3 ?: "",
                bannerType = bannerType,
                ctaTitle = ctaTitle,
                ctaColorCode = ctaColorCode ?: "",
                ctaGradientColorCode = ctaGradientColorCode?.toGradientColor(),
                titleColorCode = titleColorCode,
                subtitleColorCode = subtitleColorCode,
                ctaTitleColorCode = ctaTitleColorCode
            )
        }
    }

    /**
     * Both ends are required. A gradient with only a start color yields null, which leaves
     * ctaGradientColorCode null.
     */
    private fun GradientColorDto.toGradientColor(): BannerGradient? =
        if (start == null || end == null) null else BannerGradient(
            start = start,
            end = end
        )
}
