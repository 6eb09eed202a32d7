/*
 * Holds one membership plan's prices in base and display currency, its discount, active flag,
 * profile text and subscription counts.
 */
package app.teldetra.model

data class MembershipInfo(
    val id: Int,
    val membershipType: String,
    val cost: Double,
    val costInCurrency: Double,
    val mrp: Double,
    val mrpInCurrency: Double,
    val percentageOff: Int,
    val isActive: Boolean,
    val profileText: String,
    val totalAvailableSubscriptions: Int,
    val totalRemainingSubscriptions: Int,
    val totalSoldSubscriptions: Int,
    val currencySymbol: String,
    val bio: List<Any>
)
