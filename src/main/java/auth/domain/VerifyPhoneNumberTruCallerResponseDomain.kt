/*
 * Models a phone-verification reply: status and reason text, two integer codes, display flags, and
 * an optional Data block with location, membership flags and registration timing.
 */
package auth.domain

data class VerifyPhoneNumberTruCallerResponseDomain(
    val status: String?,
    val reason: String?,
    val redirectionV2: Int,
    val isToShowPip: Boolean,
    val liveEvent: Int,
    val isToShowPoScreen: Boolean,
    val data: Data?
) {
    /**
     * Only id and the text fields may be null; every flag and timeSinceRegistration always holds a
     * value.
     */
    data class Data(
        val id: Long?,
        val country: String?,
        val city: String?,
        val state: String?,
        val isToShowMembership: Boolean,
        val isToShowLoyalClubMembership: Boolean,
        val poChatPopUpImage: String?,
        val isToShowDailyPassMembership: Boolean,
        val timeSinceRegistration: Long,
        val poChatScreenIconUrl: String?,
        val recentWalletActivity: Boolean,
        val isToShowBuyNowLoyalClub: Boolean,
        val isToShowBuyNowDailyPass: Boolean
    )
}
