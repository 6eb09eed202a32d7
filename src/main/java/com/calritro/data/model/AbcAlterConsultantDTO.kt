/*
 * Describes a JSON payload for alternate consultant details as nested Gson data classes, with
 * display texts, a list of referral consultants and colour or gradient settings for premium and
 * normal cards. Each property is nullable and defaults to null, so a missing key reads as null
 * instead of failing. Each SerializedName fixes the JSON key, so a Kotlin property can be renamed
 * without changing parsing.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming these classes, which Gson reads and fills through
 * reflection. The top-level wrapper is null when the payload lacks "abcAlterConsultantDetails".
 */
@Keep
data class AbcAlterConsultantDTO(
    @SerializedName("abcAlterConsultantDetails")
    val abcAlterConsultantDetails: AbcAlterConsultantDetailsDTO? = null
) {

    /**
     * consultantId here is a Long, while ReferralConsultantDTO holds its id as a String. Any
     * comparison between them needs a conversion first.
     */
    @Keep
    data class AbcAlterConsultantDetailsDTO(
        @SerializedName("postPoMultiReferralTitleText")
        val postPoMultiReferralTitleText: String? = null,

        @SerializedName("multiReferralPostPaidChatSubTitleText")
        val multiReferralPostPaidChatSubTitleText: String? = null,

        @SerializedName("premiumTagText")
        val premiumTagText: String? = null,

        @SerializedName("normalTagText")
        val normalTagText: String? = null,

        @SerializedName("consultantId")
        val consultantId: Long? = null,

        @SerializedName("multipleReferralDesignConfig")
        val multipleReferralDesignConfig: MultipleReferralDesignConfigDTO? = null,

        @SerializedName("postPoMultiReferralPremiumConsultantId")
        val postPoMultiReferralPremiumConsultantId: List<ReferralConsultantDTO>? = null,

        @SerializedName("premiumCtaText")
        val premiumCtaText: String? = null,

        @SerializedName("normalCtaText")
        val normalCtaText: String? = null
    )

    /**
     * Each entry pairs a consultant id with a tag string. Their meanings come from the payload,
     * not from this code.
     */
    @Keep
    data class ReferralConsultantDTO(
        @SerializedName("consultantId")
        val consultantId: String? = null,

        @SerializedName("tag")
        val tag: String? = null
    )

    /**
     * isToShowPriceInReferrals is a nullable Boolean, so callers must choose what an absent flag
     * means.
     */
    @Keep
    data class MultipleReferralDesignConfigDTO(
        @SerializedName("titleColorCode")
        val titleColorCode: String? = null,

        @SerializedName("subtitleColorCode")
        val subtitleColorCode: String? = null,

        @SerializedName("cardConfig")
        val cardConfig: CardConfigWrapperDTO? = null,

        @SerializedName("backgroundGradient")
        val backgroundGradient: GradientDTO? = null,

        @SerializedName("isToShowPriceInReferrals")
        val isToShowPriceInReferrals: Boolean? = null
    )

    /**
     * The JSON keys are the uppercase "PREMIUM" and "NORMAL", mapped onto lowercase properties.
     * Either card style may be absent independently.
     */
    @Keep
    data class CardConfigWrapperDTO(
        @SerializedName("PREMIUM")
        val premium: CardConfigDTO? = null,

        @SerializedName("NORMAL")
        val normal: CardConfigDTO? = null
    )

    /**
     * Colour values stay raw strings here, and nothing in this class parses or validates them.
     */
    @Keep
    data class CardConfigDTO(
        @SerializedName("titleColorCode")
        val titleColorCode: String? = null,

        @SerializedName("borderColorCode")
        val borderColorCode: String? = null,

        @SerializedName("profile")
        val profile: ProfileConfigDTO? = null,

        @SerializedName("crossedPriceColorCode")
        val crossedPriceColorCode: String? = null,

        @SerializedName("ctaGradient")
        val ctaGradient: GradientDTO? = null,

        @SerializedName("ctaTextColorCode")
        val ctaTextColorCode: String? = null,

        @SerializedName("tag")
        val tag: TagConfigDTO? = null,

        @SerializedName("currentPriceColorCode")
        val currentPriceColorCode: String? = null,

        @SerializedName("backgroundGradient")
        val backgroundGradient: GradientDTO? = null
    )

    /**
     * The JSON key "badgebackgroundColorCode" has a lowercase b, unlike the property name. Only
     * the annotation decides which key is read.
     */
    @Keep
    data class ProfileConfigDTO(
        @SerializedName("borderGradient")
        val borderGradient: GradientDTO? = null,

        @SerializedName("backgroundColorCode")
        val backgroundColorCode: String? = null,

        @SerializedName("badgebackgroundColorCode")
        val badgeBackgroundColorCode: String? = null,

        @SerializedName("badgeTintColorCode")
        val badgeTintColorCode: String? = null
    )

    /**
     * A tag has a single tint colour and an optional gradient background.
     */
    @Keep
    data class TagConfigDTO(
        @SerializedName("tintColorCode")
        val tintColorCode: String? = null,

        @SerializedName("backgroundGradient")
        val backgroundGradient: GradientDTO? = null
    )

    /**
     * GradientDTO is shared by the section background, card backgrounds, CTA buttons, profile
     * borders and tags. "type" stays an unchecked string, and "colors" may be null or empty.
     */
    @Keep
    data class GradientDTO(
        @SerializedName("type")
        val type: String? = null,

        @SerializedName("colors")
        val colors: List<String>? = null
    )
}
