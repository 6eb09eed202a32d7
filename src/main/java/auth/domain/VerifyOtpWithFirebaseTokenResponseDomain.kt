/*
 * Domain model for the Firebase-token OTP verification result: top-level fields stay nullable
 * apart from reason, and the nested Data holds values the mapper has already filled.
 */
package auth.domain

data class VerifyOtpWithFirebaseTokenResponseDomain(
    val status: String?,
    val reason: String,
    val redirectionV2: Int?,
    val isToShowPip: Boolean?,
    val directPoDesignNumber: Int?,
    val liveEvent: Int?,
    val removeNameDobInIntake: Boolean?,
    val isFirstLogin: Boolean?,
    val data: Data?
) {
    /**
     * Only id may be null; every other field receives a default in dataToDomain when the response
     * omits it.
     */
    data class Data(
        val id: Long?,
        val country: String,
        val city: String,
        val state: String,
        val isToShowMembership: Boolean,
        val isToShowLoyalClubMembership: Boolean,
        val isToShowDailyPassMembership: Boolean,
        val isToShowBuyNowLoyalClub: Boolean,
        val isToShowBuyNowDailyPass: Boolean,
        val recentWalletActivity: Boolean,
        val timeSinceRegistration: Long,
        val poChatScreenIconUrl: String,
        val poChatPopUpImage: String,
        val isToShowPoScreen: Boolean
    )
}
