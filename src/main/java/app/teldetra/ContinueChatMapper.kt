/*
 * Converts a ContinueChatDTO response into a list of Consultant objects. Each non-null item goes
 * to a private mapper that fills a new Consultant, using a default wherever a value is missing.
 * Chat, call and video status codes become state words; a missing code is read as "2", and any
 * code not listed gives the available state.
 */
package app.teldetra

import com.calritro.data.model.ContinueChatDTO
import com.calritro.models.Consultant

/**
 * A null result gives an empty list, and null items are skipped, so the output can be shorter than
 * the input.
 */
internal fun ContinueChatDTO.toAstrologers(): List<Consultant> {
    return result.orEmpty().mapNotNull { dto -> dto?.toTeldetra() }
}

private fun ContinueChatDTO.ContinueChatTeldetraDTO.toTeldetra(): Consultant {
    return Consultant().apply {
        consultantId = id ?: 0
        name = this@toTeldetra.name ?: ""
        picId = this@toTeldetra.picId ?: pic ?: ""
        experience = exp ?: "0 year"
        // toInt truncates, so a price of 49.99 becomes 49.
        price = (this@toTeldetra.price ?: 0.0).toInt()
        bioSummary = slug ?: ""
        rating = this@toTeldetra.rating ?: 5.0
        order = (this@toTeldetra.order ?: 0).toInt()
        // A missing order and an order of 0 both mark the consultant as a first order.
        isFirstOrder = (this@toTeldetra.order ?: 0L) == 0L
        priceNew = priceNewInCurrency ?: 0.0
        netPrice = netPriceInCurrency ?: 0.0
        netPriceOffer = netPriceOfferValueInCurrency ?: 0.0
        // The emergency price arrives as text; a null or unparseable value becomes 0.0.
        setEmergencyPrice(this@toTeldetra.emergencyPrice
            ?.toDoubleOrNull()
            ?: 0.0)

        val chatStatusCode = statusChat ?: "2"
        chatStatus = chatStatusCode
        // Example: "4" gives "BUSY" and also sets chatBusy below, "1" gives "BUSY" without setting
        // chatBusy, and "2" or any unknown code gives "CHAT".
        chatState = when (chatStatusCode) {
            "3" -> "OFFLINE"
            "1", "4" -> "BUSY"
            "5" -> "ASK"
            "6" -> "INPROGRESS"
            "7" -> "NOTAVILABLE"
            else -> "CHAT"
        }
        if (chatStatusCode == "4") {
            chatBusy = true
        }

        val callStatusCode = statusCall ?: "2"
        callStatus = callStatusCode
        callState = when (callStatusCode) {
            "3" -> "OFFLINE"
            "1", "4" -> "BUSY"
            else -> "CALL"
        }
        if (callStatusCode == "4") {
            callBusy = true
        }

        val videoCallStatusCode = statusVideoCall ?: "2"
        videoStatusCode = videoCallStatusCode
        videoCallState = when (videoCallStatusCode) {
            "3" -> "OFFLINE"
            "1", "4" -> "BUSY"
            else -> "CALL"
        }
        if (videoCallStatusCode == "4") {
            videoCallBusy = true
        }

        setVisibleForChat(visibleForChatLocal ?: false)
        setVisibleForVideo(visibleForVideoLocal ?: false)
        // The highlight flag comes from visibleForChat, while chat visibility above comes from
        // visibleForChatLocal.
        setHighlighted(this@toTeldetra.visibleForChat ?: false)

        nextCall = this@toTeldetra.nextCall ?: ""
        nextChat = this@toTeldetra.nextChat ?: ""
        nextVideoCall = this@toTeldetra.nextVideoCall ?: ""
        nextSession = next ?: ""

        setWaitlistSize((waitlistSizeAll ?: 0).toInt())
        setQueueIndex((this@toTeldetra.waitlistSize ?: 0).toInt())
        wait = (wt ?: 0).toInt()
        setWaitMin((wtMin ?: 0).toInt())
        isTick = this@toTeldetra.tick ?: false
        setShowOffer(this@toTeldetra.isShowOffer ?: false)
        poSo = isPoSo ?: false
        label = this@toTeldetra.label ?: ""
        labelId = (this@toTeldetra.labelId ?: 0).toInt()
        consultantData = consultantQueueTokenInfo ?: ""
        currencySymbol = this@toTeldetra.currencySymbol ?: ""
    }
}
