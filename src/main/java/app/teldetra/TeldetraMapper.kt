/*
 * Converts a loosely typed, nullable list-response DTO into non-null domain models, putting
 * defaults such as "", 0, 0L, 0.0, false or an empty list in place of missing values. toHomeList
 * is the only public entry point: it drops null content entries, turns each remaining item into a
 * Teldetra through toConsultant, and copies the page-level fields. toConsultant fills its plain
 * fields directly and hands grouped fields to private builders for status, availability, wait
 * times, badges, rank and metrics, each reading the same item on its own. Nothing is stored
 * between calls, so the builders can run in any order.
 */
package app.teldetra

import app.teldetra.model.Teldetra
import app.teldetra.model.TeldetraAvailability
import app.teldetra.model.TeldetraBadges
import app.teldetra.model.TeldetraLanguage
import app.teldetra.model.TeldetraPreferences
import app.teldetra.model.TeldetraStatus
import app.teldetra.model.AstrologersHomeList
import app.teldetra.model.Metrics
import app.teldetra.model.WaitInfo
import com.calritro.data.model.AstrologersHomeListDTO
import com.calritro.utils.AppConstants

/**
 * Has no fields of its own, so no result depends on an earlier call.
 */
object TeldetraMapper {

    /**
     * isOnline is derived from the raw status: true only when it equals "online" ignoring
     * case. A null status gives false while general itself becomes "".
     */
    private fun toStatusInfo(item: AstrologersHomeListDTO.Content): TeldetraStatus {
       // The three flags use == true on nullable Booleans, so null and false both become false.
       // isOnline reads only the general status, so a chat or call status of "online" alone leaves
       // it false. For example, status "ONLINE" gives true, and "busy" gives false.
       return TeldetraStatus(
           general         = item.status          .orEmpty(),
           chat            = item.statusChat      .orEmpty(),
           call            = item.statusCall      .orEmpty(),
           videoCall       = item.statusVideoCall .orEmpty(),
           isOnline        = item.status?.equals("online", true) ?: false,
           isOnTraining     = item.isOnTraining    == true,
           isRandomBusy    = item.isRandomBusy    == true,
           showRandomBusy  = item.showRandomBusy  == true
       )

    }

    /**
     * The next-availability values are copied as text without any parsing or validation. A missing
     * value gives "", so callers must treat an empty string as "unknown".
     */
    private fun toNextInfo(item: AstrologersHomeListDTO.Content): TeldetraAvailability {
       // Each visibility flag is true only when the DTO holds exactly true. Both null and false
       // become false, so the two cases cannot be told apart after mapping.
       return TeldetraAvailability(
           nextAvailable          = item.next                   .orEmpty(),
           nextChat               = item.nextChat               .orEmpty(),
           nextCall               = item.nextCall               .orEmpty(),
           nextVideoCall          = item.nextVideoCall          .orEmpty(),
           visibleForChatLocal    = item.visibleForChatLocal    == true,
           visibleForChatLocalExtra = item.visibleForChatLocalExtra == true,
           visibleForForeignOnly  = item.visibleForForeignOnly  == true,
           visibleForVideo        = item.visibleForVideo        == true
       )
    }

    /**
     * Every missing count becomes zero, so a real zero and an absent value look the same
     * afterwards. wt defaults to 0L because it is a Long, while the other fields default to Int 0.
     * For example, only waitlistSizeChat = 3 set gives WaitInfo(0L, 0, 0, 0, 0, 3).
     */
    private fun toWaitInfo(item: AstrologersHomeListDTO.Content): WaitInfo {
       return WaitInfo(
           wt                  = item.wt                  ?: 0L,
           wtForegin           = item.wtForegin           ?: 0,
           wtMax               = item.wtMax               ?: 0,
           wtMin               = item.wtMin               ?: 0,
           waitlistSizeAll     = item.waitlistSizeAll     ?: 0,
           waitlistSizeChat    = item.waitlistSizeChat    ?: 0
       )
    }

    private fun toNpsScores(item: AstrologersHomeListDTO.Content): Metrics {
       return Metrics(
           // The promoter percentage may arrive either as a number or as text
           npsPromoterPercent      = when (val v = item.npsPromoterPercent) {
               is Number -> v.toDouble()
               is String -> v.toDoubleOrNull() ?: 0.0
               else      -> 0.0
           },
           npsPassivesPercent      = item.npsPassivesPercent      ?: 0.0,
           loyalWhiteUserPerc      = item.loyalWhiteUserPerc      ?: 0.0,
           fo                      = item.fo                      ?: 0.0
       )
    }

    /**
     * A missing groupId becomes an empty list, so callers can iterate it without a null check.
     * Missing position, order and rankGroup all become 0, which is indistinguishable from a real
     * value of 0.
     */
    private fun toRankInfo(item: AstrologersHomeListDTO.Content): TeldetraPreferences {
       return TeldetraPreferences(
           consultantTypeId   = item.consultantTypeId   ?: 0,
           consultantSubType  = item.consultantSubType  ?: 0,
           groupId            = item.groupId            ?: emptyList(),
           position           = item.position           ?: 0,
           order              = item.order              ?: 0,
           rankGroup          = item.rankGroup          ?: 0
       )
    }

    /**
     * Only called on language entries that toConsultant has already stripped of nulls. An entry
     * whose id and name are both null still maps, to (0, "").
     */
    private fun toLanguage(item: AstrologersHomeListDTO.Content.Language): TeldetraLanguage {
       return TeldetraLanguage(
           languageId = item.languageId ?: 0,
           languageName = item.language .orEmpty()
       )
    }

    /**
     * isFavourite comes as text and is true only for "true" ignoring case, so "TRUE" gives true
     * while "1", "yes" or null give false. isHighInDemand checks only that highInDemand is present
     * and non-empty, not what it holds. loyalClubBadgeText uses toString, so a value of any type
     * appears as its text form.
     */
    private fun toFlags(item: AstrologersHomeListDTO.Content): TeldetraBadges {
       // isPremiumOffer is read from the DTO field isPo, and the two level values default to 0
       // when absent.
       return TeldetraBadges(
           isNew                 = item.isNew                 == true,
           isFavourite           = item.isFavourite?.equals("true", true) == true,
           isForeigner           = item.isForeigner           == true,
           isPremiumOffer        = item.isPo                  == true,
           isHighInDemand        = !item.highInDemand.isNullOrEmpty(),
           isEligibleForPanditji = item.isEligibleForPanditji == true,
           hasLoyalClubBadge     = item.isToShowLoyalClubBadge== true,
           loyalClubBadgeText    = item.loyalClubBadgeText?.toString() ?: "",
           hasVerificationTick   = item.tick                  == true,
           level               = item.level               ?: 0,
           lumusLevel          = item.lumusLevel          ?: 0
       )
    }

    /**
     * Maps a full list response, including the fields that live outside the content list.
     */
    fun toHomeList(dto: AstrologersHomeListDTO): AstrologersHomeList {
        // Nulls are filtered before map, so toConsultant never receives null, and a null content
        // list gives an empty list. Item order is kept. For example, [a, null, b] maps to two
        // consultants, a then b. A missing item id becomes 0L, so several consultants in one list
        // can share id 0.
        val consultantList = dto.content
            ?.filterNotNull()
            ?.map(::toConsultant)
            ?: emptyList()

       // totalElements and totalPages are copied from the DTO and are not derived from
       // astrologers. A page with items but no totals therefore reports 0 for both. listUpdateTime
       // is 0L when either getListParam or its listUpdateTime is null. connectText goes through
       // toString, so it accepts a value of any type.
       return AstrologersHomeList(
           cashbackPercent              = dto.cashbackPercent ?: "",
           connectText                  = dto.connectText?.toString() ?: "",
           astrologers              = consultantList,
           isFilterApplied              = dto.isFilterApplied ?: false,
           showGreenDot                 = dto.isToShowGreenDot ?: false,
           poCtaText                    = dto.poCtaText ?: "",
           showConnectedConsultantList  = dto.showConnectedConsultantList ?: false,
           showNewTeldetraListUI      = dto.showNewTeldetraListUI ?: false,
           status                       = dto.status ?: "",
           totalElements                = dto.totalElements ?: 0,
           totalPages                   = dto.totalPages ?: 0,
           listUpdateTime               = dto.getListParam?.listUpdateTime ?: 0L,
           premiumGroupIdLumus          = dto.premiumGroupIdLumus ?: 0
       )
    }

    /**
     * Internal mapping for a single DTO item.
     */
    private fun toConsultant(item: AstrologersHomeListDTO.Content): Teldetra {
       // When picId is null, profilePicture is PROFILE_IMAGE_BASE_URL on its own rather than
       // empty, so callers cannot rely on a blank URL to mean "no picture". Null language entries
       // are dropped before mapping.
       return Teldetra(
           id                        = item.id                          ?: 0L,
           name                      = item.name                        .orEmpty(),
           realName                  = item.realName                    .orEmpty(),
           alternateFirstname        = item.alternateFirstname          .orEmpty(),
           alternatePic              = item.alternatePic?.toString()     .orEmpty(),
           profilePicture            = AppConstants.PROFILE_IMAGE_BASE_URL + item.picId?.toString().orEmpty(),
           picId                     = item.picId                       .orEmpty(),
           experience                = item.exp                         .orEmpty(),
           sessions                  = item.orderV2                     .orEmpty(),
           pinnedReviews             = item.pinnedReviews                .orEmpty(),
           pinnedReviewUser             = item.pinnedReviewUser                .orEmpty(),
           rating                    = item.rating                      ?: 0.0,
           price                     = item.price                       ?: 0.0,
           priceInCurrency           = item.priceNewInCurrency          ?: 0.0,
           emergencyPrice            = item.emergencyPrice              ?: 0.0,
           videoCallPrice            = item.videoCallPriceNew           ?: 0.0,
           currencySymbol            = item.currencySymbol              .orEmpty(),
           languages                 = item.languages
               ?.filterNotNull()
               ?.map(::toLanguage)
               .orEmpty(),
           skills                    = item.skill                       .orEmpty(),
           problemAreas              = item.problemArea                 .orEmpty(),
           religion                  = item.religion?.toList()          ?: emptyList(),
           bio                       = item.experimentBio               .orEmpty(),
           introVideo                = item.introVideo                  .orEmpty(),
           status               = toStatusInfo(item),
           availability             = toNextInfo(item),
           waitingInfo        = toWaitInfo(item),
           badges             = toFlags(item),
           preferences              = toRankInfo(item),
           metrics            = toNpsScores(item),
           label                     = item.label                       .orEmpty(),
           labelId                   = item.labelId                     ?: 0,
           netPriceInCurrency        = item.netPriceInCurrency           ?: 0.0,
           netPriceOfferValueInCurrency = item.netPriceOfferValueInCurrency ?: 0.0,
           nextOnlineTime            = item.onlineTime                  .orEmpty(),
           consultantData            = item.consultantData.toStringValue(),
           bufferOrderCount          = item.bufferOrderCount            ?: 0,
           dbConsultantTypeId        = item.dbConsultantTypeId          ?: 0,
           dpmoLogo                  = item.dpmoLogo                    ?.toString().orEmpty(),
           dpmoText                  = item.dpmoText                    ?.toString().orEmpty(),
           isIntroVideoActive        = item.isIntroVideoActive          ?: false,
           isShowOffer               = item.isShowOffer                 ?: false,
           listAPIMetadata           = item.listAPIMetadata             .orEmpty(),
           liveEventId               = item.liveEventId                 ?: 0L,
           offersListHideTillTime    = item.offersListHideTillTime      .orEmpty(),
           offlineMessage            = item.offlineMessage              ?.toString().orEmpty(),
           offlineMessageId          = item.offlineMessageId            ?: 0,
           updationTimeProfileVisitor = item.updationTimeProfileVisitor  ?.toString().orEmpty(),
           getChatFilterCidList      = item.getChatFilterCidList        ?: 0,
           getChatListForTopCalritro = item.getChatListForTopCalritro   ?: 0,
           getCheapConsultantChat    = item.getCheapConsultantChat      ?: 0,
           getForOfferV3ChatPoForeign= item.getForOfferV3ChatPoForeign  ?: 0,
           isPoSo                    = item.isPoSo                      ?: false
       )
    }
}
