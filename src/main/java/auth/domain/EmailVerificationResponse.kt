/*
 * Domain model of an email verification result, built by toEmailVerificationResponse. Every field
 * is nullable, so callers must handle absent values.
 */
package auth.domain

data class EmailVerificationResponse(
    val status: String?,
    val redirectionV2: Int?,
    val isToShowPip: Boolean?,
    val isRegistered: Boolean?,
    val liveEvent: Int?,
    val data: UserData?,
    val isToShowPoScreen: Boolean?,
    val isMobileRequired: Boolean?,
    val reason: String?,
    val userLoginMode: String?,
    val vendor: String?,
    val token: String?,
    val country: String?,
    val city: String?,
    val state: String?,
    val isOtpRequired: Boolean?
) {
    /**
     * Groups per-user membership, buy-now and wallet flags. The mapper fills these fields by
     * position, so reordering them silently changes which DTO field lands where.
     */
    data class UserData(
        val id: Long?,
        val isToShowMembership: Boolean?,
        val isToShowLoyalClubMembership: Boolean?,
        val isToShowDailyPassMembership: Boolean?,
        val isToShowBuyNowLoyalClub: Boolean?,
        val isToShowBuyNowDailyPass: Boolean?,
        val timeSinceRegistration: Long?,
        val recentWalletActivity: Boolean?
    )
}
