package app.teldetra.model

import java.io.Serializable

// UI-flags bundle for an teldetra row.
data class TeldetraBadges(
    val isNew: Boolean,
    val isFavourite: Boolean,
    val isForeigner: Boolean,
    val isPremiumOffer: Boolean,
    val isHighInDemand: Boolean,
    val isEligibleForPanditji: Boolean,
    val hasLoyalClubBadge: Boolean,
    val loyalClubBadgeText: String,
    val hasVerificationTick: Boolean,
    val level: Int,
    val lumusLevel: Int
) : Serializable
