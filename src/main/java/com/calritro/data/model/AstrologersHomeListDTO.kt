/*
 * Describes the JSON shape of a paged list of consultant entries together with list-level flags,
 * with nested types for each entry, its languages and a list-update timestamp. The classes hold
 * data only and have no behaviour beyond what a data class provides. They carry both Gson and
 * kotlinx.serialization annotations, so either library can map them, and @Keep stops code
 * shrinking from removing or renaming them. Every property is nullable with a default, so a
 * missing key leaves the default value instead of causing a failure.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AstrologersHomeListDTO(
    val cashbackPercent: String? = "",
    val connectText: @Contextual Any? = Any(),
    val content: List<Content>? = listOf(),
    val getListParam: GetListParam? = GetListParam(),
    val isFilterApplied: Boolean? = false,
    val isToShowGreenDot: Boolean? = false,
    val premiumGroupIdLumus: Int? = null,
    val poCtaText: String? = "",
    val showConnectedConsultantList: Boolean? = false,
    val showNewTeldetraListUI: Boolean? = false,
    val status: String? = "",
    val totalElements: Int? = 0,
    val totalPages: Int? = 0
) {
    /**
     * Wraps the single listUpdateTime value; when the object is absent, the parent gets a fresh
     * GetListParam() whose time is 0.
     */
    @Keep
    @Serializable
    data class GetListParam(
        val listUpdateTime: Long? = 0
    )

    @Keep
    @Serializable
    data class Content(
        val alternateFirstname: String? = "",
        val alternatePic: @Contextual Any? = Any(),
        val bufferOrderCount: Int? = 0,
        val consultantData: @Contextual Any? = "",
        val consultantSubType: Int? = 0,
        val consultantTypeId: Int? = 0,
        val currencySymbol: String? = "",
        val dbConsultantTypeId: Int? = 0,
        val dpmoLogo: @Contextual Any? = Any(),
        val dpmoText: @Contextual Any? = Any(),
        val emergencyPrice: Double? = 0.0,
        val exp: String? = "",
        val orderV2: String? = "",
        @SerializedName("pinned_reviews") val pinnedReviews: String? = "",
        @SerializedName("pinned_review_user") val pinnedReviewUser: String? = "",
        val experimentBio: String? = "",
        val fo: Double? = 0.0,
        val getChatFilterCidList: Int? = 0,
        val getChatListForTopCalritro: Int? = 0,
        val getCheapConsultantChat: Int? = 0,
        val getForOfferV3ChatPoForeign: Int? = 0,
        val groupId: List<Int>? = listOf(),
        val highInDemand: String? = "",
        val id: Long? = 0,
        val introVideo: String? = "",
        val isEligibleForPanditji: Boolean? = false,
        val isFavourite: String? = "",
        val isForeigner: Boolean? = false,
        val isIntroVideoActive: Boolean? = false,
        val isNew: Boolean? = false,
        val isOnTraining: Boolean? = false,
        val isPo: Boolean? = false,
        val isPoSo: Boolean? = false,
        val isRandomBusy: Boolean? = false,
        val isShowOffer: Boolean? = false,
        val isToShowLoyalClubBadge: Boolean? = false,
        val label: String? = "",
        val labelId: Int? = 0,
        val lang: String? = "",
        val languages: List<Language>? = listOf(),
        val level: Int? = 0,
        val listAPIMetadata: String? = "",
        val liveEventId: Long? = 0,
        val loyalClubBadgeText: @Contextual Any? = Any(),
        val loyalWhiteUserPerc: Double? = 0.0,
        val lumusLevel: Int? = 0,
        val name: String? = "",
        val netPriceInCurrency: Double? = 0.0,
        val netPriceOfferValueInCurrency: Double? = 0.0,
        val next: String? = "",
        val nextCall: String? = "",
        val nextChat: String? = "",
        val nextVideoCall: String? = "",
        val npsPassivesPercent: Double? = 0.0,
        val npsPromoterPercent: @Contextual Any? = Any(),
        val offersListHideTillTime: String? = "",
        val offlineMessage: @Contextual Any? = Any(),
        val offlineMessageId: Int? = 0,
        val onlineTime: String? = "",
        val order: Int? = 0,
        val pic: String? = "",
        val picId: String? = "",
        val position: Int? = 0,
        val price: Double? = 0.0,
        val priceNewInCurrency: Double? = 0.0,
        val problemArea: String? = "",
        val rankGroup: Int? = 0,
        val rating: Double? = 0.0,
        val realName: String? = "",
        val religion: List<String>? = listOf(),
        val showRandomBusy: Boolean? = false,
        val skill: String? = "",
        val status: String? = "",
        val statusCall: String? = "",
        val statusChat: String? = "",
        val statusVideoCall: String? = "",
        val tick: Boolean? = false,
        val updationTimeProfileVisitor: @Contextual Any? = Any(),
        val videoCallPriceNew: Double? = 0.0,
        val visibleForChatLocal: Boolean? = false,
        val visibleForChatLocalExtra: Boolean? = false,
        val visibleForForeignOnly: Boolean? = false,
        val visibleForVideo: Boolean? = false,
        val waitlistSizeAll: Int? = 0,
        val waitlistSizeChat: Int? = 0,
        val wt: Long? = 0,
        val wtForegin: Int? = 0,
        val wtMax: Int? = 0,
        val wtMin: Int? = 0
    ) {
        // One language of an entry, pairing its display text with a numeric id; an absent
        // languages array gives an empty list, not null.
        @Keep
        @Serializable
        data class Language(
            val language: String? = "",
            val languageId: Int? = 0
        )
    }
}
