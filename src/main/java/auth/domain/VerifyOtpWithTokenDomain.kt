/*
 * Domain model for the token-based OTP verification result; unlike the Firebase variant it keeps
 * poChatPopUpImage and isToShowPoScreen at the top level and adds isRegistered.
 */
package auth.domain

data class VerifyOtpWithTokenDomain(
    val status: String?,
    val reason: String?,
    val redirectionV2: Int,
    val directPoDesignNumber: Int?,
    val isToShowPip: Boolean,
    val liveEvent: Int,
    val isRegistered: Boolean,
    val poChatPopUpImage: String?,
    val removeNameDobInIntake: Boolean,
    val isToShowPoScreen: Boolean,
    val isFirstLogin: Boolean,
    val data: Data?
) {

/**
 * Location strings and poChatScreenIconUrl may be null here, since the mapper passes them through
 * without defaults.
 */
data class Data(
        val id: Long?,
        val country: String?,
        val city: String?,
        val state: String?,
        val isToShowMembership: Boolean,
        val isToShowLoyalClubMembership: Boolean,
        val poChatScreenIconUrl: String?,
        val isToShowDailyPassMembership: Boolean,
        val timeSinceRegistration: Long,
        val recentWalletActivity: Boolean,
        val isToShowBuyNowLoyalClub: Boolean,
        val isToShowBuyNowDailyPass: Boolean
    )
}
