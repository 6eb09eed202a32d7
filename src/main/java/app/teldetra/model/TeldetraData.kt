/*
 * Immutable record of one profile, with display text, counters, pricing, per-channel status
 * strings, and nested language, rating and membership objects.
 */
package app.teldetra.model

/**
 * As a data class, equals and hashCode compare every property, including the language list and
 * nested objects, and copy() yields an instance with changed values because all properties are
 * val. Membership, both next online times and the intro video are the only nullable fields; no
 * property has a default, so every value must be supplied.
 */
data class TeldetraData(
    val id: Long,
    val name: String,
    val realName: String,
    val pic: String,
    val picId: String,
    val shortBio: String,
    val order: Int,
    val longBio: String,
    val skill: String,
    val labelId: Long,
    val label: String,
    val experience: String,
    val rating: Double,
    val totalCall: Int,
    val totalChat: Int,
    val totalReport: Int,
    val totalQuery: Int,
    val price: Double,
    val priceInCurrency: Double,
    val netPriceInCurrency: Double,
    val currencySymbol: String,
    val countryCode: String,
    val callStatus: String,
    val chatStatus: String,
    val videoCallStatus: String,
    val reportStatus: String,
    val isOnline: Boolean,
    val isFavourite: Boolean,
    val isVerified: Boolean,
    val isCelebrity: Boolean,
    val isBlocked: Boolean,
    val languages: List<LanguageInfo>,
    val ratings: RatingBreakdown,
    val membership: MembershipInfo?,
    val nextOnlineTimeChat: String?,
    val nextOnlineTimeCall: String?,
    val totalCallDurationInMin: String,
    val totalChatDurationInMin: String,
    val introVideo: String?,
    val url: String,
    val slug: String,
    val problemArea: String,
    val waitTime: Long,
    val isBoostActive: Boolean,
    val topRated: Int
)
