/*
 * Holds the consultant profile reply as nested data classes in which every property is nullable
 * and defaults to null, so a reply missing a key leaves that property null instead of failing. No
 * property carries a serialized-name annotation, so each property name must match its JSON key
 * exactly. @Keep stops shrinking from renaming or removing these classes and members, which would
 * otherwise break that name matching.
 */
package com.calritro.data.model

import androidx.annotation.Keep

/**
 * The answer of the consultant profile call: the status and the consultant's profile, read by
 * TeldetraProfileMapper. Every field is nullable; the mapper supplies the defaults.
 */
@Keep
data class TeldetraProfileDTO(
    val status: String? = null,
    val data: Data? = null
) {
    /**
     * The profile itself. Ids are Long, counts Int and prices Double, and each is nullable, so an
     * absent value stays distinguishable from zero or false. Durations and next-online times
     * arrive as strings and are not parsed here.
     */
    @Keep
    data class Data(
        val id: Long? = null,
        val name: String? = null,
        val realName: String? = null,
        val pic: String? = null,
        val picId: String? = null,
        val shortBio: String? = null,
        val order: Int? = null,
        val longBio: String? = null,
        val skill: String? = null,
        val labelId: Long? = null,
        val label: String? = null,
        val exp: String? = null,
        val rating: Double? = null,
        val totalCall: Int? = null,
        val totalChat: Int? = null,
        val totalReport: Int? = null,
        val totalQuery: Int? = null,
        val price: Double? = null,
        val priceNewInCurrency: Double? = null,
        val netPriceInCurrency: Double? = null,
        val currencySymbol: String? = null,
        val countryCode: String? = null,
        val callStatus: String? = null,
        val chatStatus: String? = null,
        val videoCallStatus: String? = null,
        val reportStatus: String? = null,
        val isFavourite: Boolean? = null,
        val verified: Boolean? = null,
        val isCelebrity: Boolean? = null,
        val isBlock: Boolean? = null,
        val isRandomBusy: Boolean? = null,
        val isOnTraining: Boolean? = null,
        val languages: List<Language?>? = null,
        val ratings: Ratings? = null,
        val membership: Membership? = null,
        val nextOnlineTimeChat: String? = null,
        val nextOnlineTimeCall: String? = null,
        val totalCallDurationInMin: String? = null,
        val totalChatDurationInMin: String? = null,
        val introVideo: String? = null,
        val url: String? = null,
        val slug: String? = null,
        val problemArea: String? = null,
        val wt: Long? = null,
        val isBoostActive: Boolean? = null,
        val topRated: Int? = null
    ) {
        // One spoken language. Both the list and each of its entries may be null, so readers have
        // to handle both.
        @Keep
        data class Language(
            val language: String? = null,
            val languageId: Int? = null
        )

        // The per-star breakdown arrives as five separate keys, star1 to star5, rather than as an
        // array, each holding a Star.
        @Keep
        data class Ratings(
            val star1: Star? = null,
            val star2: Star? = null,
            val star3: Star? = null,
            val star4: Star? = null,
            val star5: Star? = null
        )

        // The consultant's membership offer. Each price appears twice, plain and with an
        // InCurrency suffix, alongside one currencySymbol. percentageOff and the available,
        // remaining and sold counts are separate keys, and nothing here derives one from another
        // or checks that they agree.
        @Keep
        data class Membership(
            val id: Int? = null,
            val membershipType: String? = null,
            val cost: Double? = null,
            val costInCurrency: Double? = null,
            val mrp: Double? = null,
            val mrpInCurrency: Double? = null,
            val percentageOff: Int? = null,
            val isActive: Boolean? = null,
            val profileText: String? = null,
            val totalAvailableSubscriptions: Int? = null,
            val totalRemainingSubscriptions: Int? = null,
            val totalSoldSubscriptions: Int? = null,
            val currencySymbol: String? = null,
            val bio: List<String?>? = null
        )
    }
}
