/*
 * Holds the title, subtitle, premium tag and two call-to-action texts, a design config and a list
 * of referral consultants, all filled from JSON by Gson through the @SerializedName keys.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Property names differ from their JSON keys, so the key strings must stay as they are, and
 * consultantIds holds whole consultant objects, not bare ids.
 */
@Keep
data class MultiReferralPostPaidChatDTO(
    @SerializedName("multiReferralPostPaidChatTitleText") val titleText: String? = null,
    @SerializedName("multiReferralPostPaidChatSubTitleText") val multiReferralPostPaidChatSubTitleText: String? = null,
    @SerializedName("multiReferralPremiumTagText") val premiumTagText: String? = null,
    @SerializedName("multiReferralPostPaidChatDesignConfig") val designConfig: AbcAlterConsultantDTO.MultipleReferralDesignConfigDTO? = null,
    @SerializedName("multiReferralPostPaidChatConsultantId") val consultantIds: List<AbcAlterConsultantDTO.ReferralConsultantDTO>? = null,
    @SerializedName("multiReferralPremiumCtaText") val premiumCtaText: String? = null,
    @SerializedName("multiReferralNormalCtaText") val normalCtaText: String? = null
)
