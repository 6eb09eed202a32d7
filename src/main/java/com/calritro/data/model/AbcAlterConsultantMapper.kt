/*
 * Converts nullable network DTOs for the consultant referral screen into non-null model objects,
 * replacing every missing field with a fixed default. The two public entry points,
 * mapAbcAlterConsultant and mapMultiReferralPostPaidChat, build the same details type from
 * different DTOs. Both then descend through the same private helpers: design config, then card,
 * profile, tag and finally gradient. No state is shared, so the functions can be called in any
 * order.
 */
package com.calritro.data.model

/**
 * Handles the details block found under AbcAlterConsultantDTO. A missing consultantId becomes -1L.
 * A missing design config becomes MultipleReferralDesignConfig() and a missing referral list
 * becomes an empty list.
 */
private fun mapAbcAlterConsultantDetails(
    dto: AbcAlterConsultantDTO.AbcAlterConsultantDetailsDTO,
): AbcAlterConsultant.AbcAlterConsultantDetails = AbcAlterConsultant.AbcAlterConsultantDetails(
    postPoMultiReferralTitleText = dto.postPoMultiReferralTitleText ?: "Free Chat Offer Ended!",
    multiReferralPostPaidChatSubTitleText = dto.multiReferralPostPaidChatSubTitleText ?: "",
    premiumTagText = dto.premiumTagText ?: "Premium",
    normalTagText = dto.normalTagText ?: "",
    consultantId = dto.consultantId ?: -1L,
    multipleReferralDesignConfig = dto.multipleReferralDesignConfig
        ?.let(::mapMultipleReferralDesignConfig)
        ?: AbcAlterConsultant.MultipleReferralDesignConfig(),
    postPoMultiReferralPremiumConsultantId = dto.postPoMultiReferralPremiumConsultantId
        ?.map(::mapReferralConsultant)
        ?: emptyList(),
    premiumCtaText = dto.premiumCtaText ?: "Start New Chat",
    normalCtaText = dto.normalCtaText ?: "Continue Chat!",
)

/**
 * Produces the same details type as mapAbcAlterConsultantDetails, with matching text defaults, so
 * a change to one set of defaults may need the same change in the other. This DTO supplies no
 * normal tag text or consultant id, so those are always "" and -1L.
 */
fun MultiReferralPostPaidChatDTO.mapMultiReferralPostPaidChat(): AbcAlterConsultant.AbcAlterConsultantDetails =
    AbcAlterConsultant.AbcAlterConsultantDetails(
        postPoMultiReferralTitleText = titleText ?: "Free Chat Offer Ended!",
        multiReferralPostPaidChatSubTitleText = multiReferralPostPaidChatSubTitleText ?: "",
        premiumTagText = premiumTagText ?: "Premium",
        normalTagText = "",
        consultantId = -1L,
        multipleReferralDesignConfig = designConfig
            ?.let(::mapMultipleReferralDesignConfig)
            ?: AbcAlterConsultant.MultipleReferralDesignConfig(),
        postPoMultiReferralPremiumConsultantId = consultantIds
            ?.map(::mapReferralConsultant)
            ?: emptyList(),
        premiumCtaText = premiumCtaText ?: "Start New Chat",
        normalCtaText = normalCtaText ?: "Continue Chat!",
    )

/**
 * A referral with no tag is treated as "NORMAL", and one with no id gets an empty id.
 */
private fun mapReferralConsultant(
    dto: AbcAlterConsultantDTO.ReferralConsultantDTO,
): AbcAlterConsultant.ReferralConsultant =
    AbcAlterConsultant.ReferralConsultant(
        consultantId = dto.consultantId ?: "",
        tag = dto.tag ?: "NORMAL",
    )

/**
 * Premium and normal cards both read from the single cardConfig object. If cardConfig is null,
 * both become CardConfig(); if only one side is present, only the other side is defaulted. The
 * background fallback here applies only when the whole gradient is absent. A gradient with type
 * set but colors null goes through mapGradient and gets its three-color list instead.
 */
private fun mapMultipleReferralDesignConfig(
    dto: AbcAlterConsultantDTO.MultipleReferralDesignConfigDTO,
): AbcAlterConsultant.MultipleReferralDesignConfig = AbcAlterConsultant.MultipleReferralDesignConfig(
    titleColorCode = dto.titleColorCode ?: "#000000",
    subtitleColorCode = dto.subtitleColorCode ?: "#666666",
    premiumCardConfig = dto.cardConfig?.premium?.let(::mapCardConfig) ?: AbcAlterConsultant.CardConfig(),
    normalCardConfig = dto.cardConfig?.normal?.let(::mapCardConfig) ?: AbcAlterConsultant.CardConfig(),
    backgroundGradient = dto.backgroundGradient
        ?.let(::mapGradient)
        ?: AbcAlterConsultant.Gradient(
            type = "horizontal",
            colors = listOf("#F6F4FC", "#FDFCFF"),
        ),
    isToShowPriceInReferrals = dto.isToShowPriceInReferrals ?: false,
)

/**
 * The ctaGradient fallback matches mapGradient's own defaults, so a null gradient and a gradient
 * with both fields null produce the same result.
 */
private fun mapCardConfig(dto: AbcAlterConsultantDTO.CardConfigDTO): AbcAlterConsultant.CardConfig =
    AbcAlterConsultant.CardConfig(
        titleColorCode = dto.titleColorCode ?: "#000000",
        borderColorCode = dto.borderColorCode ?: "#F5F0FF",
        profile = dto.profile?.let(::mapProfileConfig) ?: AbcAlterConsultant.ProfileConfig(),
        crossedPriceColorCode = dto.crossedPriceColorCode ?: "#494747",
        ctaGradient = dto.ctaGradient
            ?.let(::mapGradient)
            ?: AbcAlterConsultant.Gradient(
                type = "horizontal",
                colors = listOf("#481768", "#632573", "#5A206F"),
            ),
        ctaTextColorCode = dto.ctaTextColorCode ?: "#FFFFFF",
        tag = dto.tag?.let(::mapTagConfig) ?: AbcAlterConsultant.TagConfig(),
        currentPriceColorCode = dto.currentPriceColorCode ?: "#481768",
        backgroundGradient = dto.backgroundGradient
            ?.let(::mapGradient)
            ?: AbcAlterConsultant.Gradient(
                type = "horizontal",
                colors = listOf("#F6F4FC", "#FDFCFF"),
            ),
    )

/**
 * A missing borderGradient gets the two-color fallback. A border gradient that is present but has
 * null colors gets mapGradient's three-color default.
 */
private fun mapProfileConfig(dto: AbcAlterConsultantDTO.ProfileConfigDTO): AbcAlterConsultant.ProfileConfig =
    AbcAlterConsultant.ProfileConfig(
        borderGradient = dto.borderGradient
            ?.let(::mapGradient)
            ?: AbcAlterConsultant.Gradient(
                type = "horizontal",
                colors = listOf("#F6F4FC", "#FDFCFF"),
            ),
        backgroundColorCode = dto.backgroundColorCode ?: "#F2EEFF",
        badgeBackgroundColorCode = dto.badgeBackgroundColorCode ?: "#FFFFFF",
        badgeTintColorCode = dto.badgeTintColorCode ?: "#2D9B5B",
    )

/**
 * A missing tag tint falls back to its own fixed color, separate from the card and profile
 * defaults.
 */
private fun mapTagConfig(dto: AbcAlterConsultantDTO.TagConfigDTO): AbcAlterConsultant.TagConfig =
    AbcAlterConsultant.TagConfig(
        tintColorCode = dto.tintColorCode ?: "#A4812D",
        backgroundGradient = dto.backgroundGradient
            ?.let(::mapGradient)
            ?: AbcAlterConsultant.Gradient(
                type = "horizontal",
                colors = listOf("#F6F4FC", "#FDFCFF"),
            ),
    )

/**
 * Each field is defaulted on its own. For example, type "vertical" with colors null gives a
 * vertical gradient with the three default colors.
 */
private fun mapGradient(dto: AbcAlterConsultantDTO.GradientDTO): AbcAlterConsultant.Gradient =
    AbcAlterConsultant.Gradient(
        type = dto.type ?: "horizontal",
        colors = dto.colors ?: listOf("#481768", "#632573", "#5A206F"),
    )

/**
 * When the details block is null, this uses the no-argument AbcAlterConsultantDetails()
 * constructor rather than the field-by-field fallbacks in mapAbcAlterConsultantDetails.
 */
fun AbcAlterConsultantDTO.mapAbcAlterConsultant(): AbcAlterConsultant = AbcAlterConsultant(
    abcAlterConsultantDetails = abcAlterConsultantDetails
        ?.let(::mapAbcAlterConsultantDetails)
        ?: AbcAlterConsultant.AbcAlterConsultantDetails(),
)
