/*
 * Nested immutable data classes describe the texts, consultant ids and styling of a referral view
 * with premium and normal cards. AbcAlterConsultantDetails carries the texts, a consultant id, the
 * referral consultant list and a MultipleReferralDesignConfig, which holds one CardConfig per card
 * kind. Each CardConfig nests ProfileConfig, TagConfig and Gradient values. Every field outside
 * Gradient and ReferralConsultant has a default, so partially filled instances still carry
 * complete styling.
 */
package com.calritro.data.model

data class AbcAlterConsultant(val abcAlterConsultantDetails: AbcAlterConsultantDetails) {
    /**
     * Paired premium and normal fields hold the wording for each card kind. consultantId is a Long
     * that is -1 when none is given, while ReferralConsultant ids are Strings.
     */
    data class AbcAlterConsultantDetails(
        val postPoMultiReferralTitleText: String = "Free Chat Offer Ended!",
        val multiReferralPostPaidChatSubTitleText: String = "",

        val premiumTagText: String = "Premium",
        val normalTagText: String = "",

        val consultantId: Long = -1L,
        val multipleReferralDesignConfig: MultipleReferralDesignConfig = MultipleReferralDesignConfig(),
        val postPoMultiReferralPremiumConsultantId: List<ReferralConsultant> = emptyList(),

        val premiumCtaText: String = "Start New Chat",
        val normalCtaText: String = "Continue Chat!"
    )

    /**
     * Colors are hex strings such as "#481768". Premium and normal cards use this same class and
     * get identical defaults.
     */
    data class CardConfig(
        val titleColorCode: String = "#000000",
        val borderColorCode: String = "#F5F0FF",
        val profile: ProfileConfig = ProfileConfig(),
        val crossedPriceColorCode: String = "#494747",
        val ctaGradient: Gradient = Gradient("horizontal", listOf("#481768", "#632573", "#5A206F")),
        val ctaTextColorCode: String = "#FFFFFF",
        val tag: TagConfig = TagConfig(),
        val currentPriceColorCode: String = "#481768",
        val backgroundGradient: Gradient = Gradient("horizontal", listOf("#F6F4FC", "#FDFCFF"))
    )

    /**
     * This class has no defaults, so both the type and the color list must be passed; every
     * default here uses "horizontal".
     */
    data class Gradient(
        val type: String,
        val colors: List<String>
    )

    data class MultipleReferralDesignConfig(
        val titleColorCode: String = "#000000",
        val subtitleColorCode: String = "#666666",
        val premiumCardConfig: CardConfig = CardConfig(),
        val normalCardConfig: CardConfig = CardConfig(),
        val backgroundGradient: Gradient = Gradient("horizontal", listOf("#F6F4FC", "#FDFCFF")),
        val isToShowPriceInReferrals: Boolean = false
    )

    data class ProfileConfig(
        val borderGradient: Gradient = Gradient("horizontal", listOf("#F6F4FC", "#FDFCFF")),
        val backgroundColorCode: String = "#F2EEFF",
        val badgeBackgroundColorCode: String = "#FFFFFF",
        val badgeTintColorCode: String = "#2D9B5B"
    )

    data class ReferralConsultant(
        val consultantId: String,
        val tag: String
    )

    data class TagConfig(
        val tintColorCode: String = "#A4812D",
        val backgroundGradient: Gradient = Gradient("horizontal", listOf("#F6F4FC", "#FDFCFF"))
    )

}
