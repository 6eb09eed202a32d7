package app.teldetra.model

import java.io.Serializable

/**
 * Domain model for an Teldetra
 */
data class Teldetra(
    // Basic Info
    val id: Long,
    val name: String,
    val realName: String,
    val alternateFirstname: String,
    val alternatePic: String,
    val profilePicture: String,
    val picId: String,
    val experience: String,
    val sessions: String,
    val pinnedReviews: String,
    val pinnedReviewUser: String,

    // Ratings & Pricing
    val rating: Double,
    val price: Double,
    val priceInCurrency: Double,
    val emergencyPrice: Double,
    val videoCallPrice: Double,
    val currencySymbol: String,

    // Work Info
    val languages: List<TeldetraLanguage>,
    val skills: String,
    val problemAreas: String,
    val religion: List<String>,
    val bio: String,
    val introVideo: String,

    // Status
    val status: TeldetraStatus,
    val availability: TeldetraAvailability,
    val waitingInfo: WaitInfo,

    // Badges
    val badges: TeldetraBadges,

    // Preferences
    val preferences: TeldetraPreferences,

    // Metrics
    val metrics: Metrics,

    // Labels
    val label: String,
    val labelId: Int,

    val netPriceInCurrency: Double,
    val netPriceOfferValueInCurrency: Double,
    val nextOnlineTime: String,
    val consultantData: String,
    val bufferOrderCount: Int,
    val dbConsultantTypeId: Int,
    val dpmoLogo: String,
    val dpmoText: String,
    val isIntroVideoActive: Boolean,
    val isShowOffer: Boolean,
    val listAPIMetadata: String,
    val liveEventId: Long,
    val offersListHideTillTime: String,
    val offlineMessage: String,
    val offlineMessageId: Int,
    val updationTimeProfileVisitor: String,
    val getChatFilterCidList: Int,
    val getChatListForTopCalritro: Int,
    val getCheapConsultantChat: Int,
    val getForOfferV3ChatPoForeign: Int,
    val isPoSo: Boolean,
) : Serializable
