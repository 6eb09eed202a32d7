/*
 * Holds one waitlist entry as the app sees it: the consultant, the token's type, status and wait
 * time, hold details, and the ids of the call, chat, report, live event or offer tied to it.
 */
package app.teldetra.model

/**
 * Every property is non-null and has no default, so each constructor call must supply all of them.
 */
data class WaitlistDomainModel(
    val consultantName: String,
    val wtInSecs: Int,
    val tokenStatus: String,
    val tokenSubType: String,
    val isVideoCall: Boolean,
    val isPo: Boolean,
    val leStatus: String,
    val liveEventId: Long,
    val liveEventType: String,
    val wt: String,
    val wtLoyalClub: String,
    val fixedSessionDuration: Int,
    val fixedSessionId: Long,
    val offerV3id: Long,
    val holdReason: String,
    val holdBy: String,
    val isHold: Boolean,
    val reportId: Long,
    val consultantId: Long,
    val callSubStatus: String,
    val isAgoraVoip: Boolean,
    val callTxnId: Long,
    val remainingTimeInSec: Long,
    val chatOrderId: Long,
    val intakeFormId: Long,
    val consultantPic: String,
    val displayStatus: String,
    val isConsultantOffline: Boolean,
    val tokenType: String,
    val mobile: String,
    val countryCode: String,
    val chatStatus: String,
    val isRecharge: Boolean,
    val id: Long,
    val orderType: String,

    )
