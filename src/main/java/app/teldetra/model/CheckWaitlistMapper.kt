/*
 * Converts a waitlist-check response DTO into the app's domain model, replacing every null with a
 * default. toCheckWaitlistDomain reads the optional data block and passes each entry of its tokens
 * list to toWaitlistToken, which flattens one WaitlistDTO into a WaitlistDomainModel. Neither
 * function throws on missing values, so a response with no data still yields a usable
 * CheckWaitlistDomain.
 */
package app.teldetra.model

import com.calritro.domain.model.CheckWaitlistDTO
import com.calritro.domain.model.WaitlistDTO

fun CheckWaitlistDTO.toCheckWaitlistDomain(): CheckWaitlistDomain {
    // A missing data block or a null flag both give false, so an empty response never permits
    // joining.
    val isAllowedToJoin = this.data?.isAllowedToJoin ?: false
    // The fallback is 1, not 0: a response with null data maps to maxWaitlistSize 1 and an empty
    // token list.
    val maxWaitlistSize = this.data?.maxWaitlistSize ?: 1

    // Null data or a null tokens list gives an empty list; otherwise each element is converted in
    // order, keeping the list's size.
    val tokens = this.data?.tokens?.map { waitlistDTO ->
        waitlistDTO.toWaitlistToken()
    } ?: emptyList()

    return CheckWaitlistDomain(
        isAllowedToJoin = isAllowedToJoin,
        maxWaitlistSize = maxWaitlistSize,
        tokens = tokens
    )
}

/**
 * Every null is swapped for a sentinel: "" for text, false for flags, and -1 for numbers, except
 * wtInSecs, which falls back to 0.
 */
fun WaitlistDTO.toWaitlistToken(): WaitlistDomainModel {
    // Arguments are named, so each DTO field lands in the same-named domain field; a domain field
    // added without a default will not compile until it is mapped here.
    return WaitlistDomainModel(
        consultantName = this.consultantName ?: "",
        wtInSecs = this.wtInSecs ?: 0,
        tokenStatus = this.tokenStatus ?: "",
        tokenSubType = this.tokenSubType ?: "",
        isVideoCall = this.isVideoCall ?: false,
        isPo = this.isPo ?: false,
        leStatus = this.leStatus ?: "",
        liveEventId = this.liveEventId ?: -1,
        liveEventType = this.liveEventType ?: "",
        wt = this.wt ?: "",
        wtLoyalClub = this.wtLoyalClub ?: "",
        fixedSessionDuration = this.fixedSessionDuration ?: -1,
        fixedSessionId = this.fixedSessionId ?: -1,
        offerV3id = this.offerV3id ?: -1,
        holdReason = this.holdReason ?: "",
        holdBy = this.holdBy ?: "",
        isHold = this.isHold ?: false,
        reportId = this.reportId ?: -1,
        consultantId = this.consultantId ?: -1,
        callSubStatus = this.callSubStatus ?: "",
        isAgoraVoip = this.isAgoraVoip ?: false,
        callTxnId = this.callTxnId ?: -1,
        remainingTimeInSec = this.remainingTimeInSec ?: -1,
        chatOrderId = this.chatOrderId ?: -1,
        intakeFormId = this.intakeFormId ?: -1,
        consultantPic = this.consultantPic ?: "",
        displayStatus = this.displayStatus ?: "",
        isConsultantOffline = this.isConsultantOffline ?: false,
        tokenType = this.tokenType ?: "",
        mobile = this.mobile ?: "",
        countryCode = this.countryCode ?: "",
        chatStatus = this.chatStatus ?: "",
        isRecharge = this.isRecharge ?: false,
        id = this.id ?: -1,
        orderType = this.orderType ?: ""
    )
}
