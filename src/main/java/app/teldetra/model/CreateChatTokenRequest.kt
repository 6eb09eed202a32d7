package app.teldetra.model

/* For generating chat token */
data class CreateChatTokenRequest(
    var intakeformId: Long = 0,
    val userId: Long = 0,
    val consultantId: Long = 0,
    val tokenType: String = "",
    val cancelLast: Boolean = false,
    val appVersionUser: String = "",
    val isOfferV3: Boolean = false,
    val isPo: Boolean = false,
    val isToApplyDPMO: Boolean = false,
    val appId: Int = 0,
    val businessId: Int = 0,
    val timezone: String = "",
    val chatType: String,
    val sourceConsultantListType: String,
    val sharedReferralId: Long? = null,
    val offerType: String? = null,
    val isMarketingConsentGiven: Boolean? = null
)
