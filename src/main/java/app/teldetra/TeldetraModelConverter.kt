package app.teldetra

import app.teldetra.model.Teldetra
import com.calritro.models.Consultant

/**
 * Builds a Consultant from the domain model. Fields this source does not provide are set to fixed
 * blanks, zeros or false.
 */
internal fun Teldetra.toModel(): Consultant {
    return Consultant().apply {
        name = this@toModel.name
        picId = profilePicture
        experience = this@toModel.experience
        // toInt truncates the fractional part, e.g. a price of 19.99 becomes 19.
        price = this@toModel.price.toInt()
        consultantId = id
        poSo = isPoSo
        dpmoLogo = this@toModel.dpmoLogo
        dpmoText = this@toModel.dpmoText
        // The flag is true when either the logo or the text is non-empty, e.g. text only still
        // sets it.
        dpmo = this@toModel.dpmoLogo.isNotEmpty() || this@toModel.dpmoText.isNotEmpty()
        special = this@toModel.isShowOffer
        po = badges.isPo()
        firstOrder = badges.isFirstOrder()
        featured = this@toModel.isShowOffer
        showOffer = this@toModel.isShowOffer
        extraLabel = this@toModel.label
        rating = this@toModel.rating
        order = 0
        waitlistSize = waitingInfo.waitlistSize()
        queueIndex = waitingInfo.queueIndex()
        wait = waitingInfo.waitTime().toInt()
        description = nextOnlineTime
        lastSeen = 0L
        position = waitingInfo.position()
        callState = status.callStatus()
        chatState = status.chatStatus()
        videoCallState = status.videoCallStatus()
        callStatus = status.callStatus()
        chatStatus = status.chatStatus()
        videoStatusCode = status.videoCallStatus()
        nextSession = availability.nextSession()
        nextAppointment = availability.nextAppointment()
        displayLabel = availability.displayLabel()
        visibleForChat = availability.visibleForChat()
        visibleForVideo = availability.visibleForVideoCall()
        visibleForVideoCall = availability.visibleForVideoCall()
        favourite = badges.isFavourite()
        hidden = false
        priceNew = priceInCurrency
        netPrice = netPriceInCurrency
        netPriceOffer = netPriceOfferValueInCurrency
        // slot is the offer value truncated to an Int, e.g. 49.5 gives 49.
        slot = netPriceOfferValueInCurrency.toInt()
        offerValue = metrics.offerValue().toInt()
        emergencyPrice = this@toModel.emergencyPrice
        label = this@toModel.label
        labelId = this@toModel.labelId
        // Remaining wait in minutes, e.g. waitTimeMin 10 and elapsedWaitMin 3 give 7. It goes
        // negative if the elapsed time exceeds the wait time.
        waitMin = waitingInfo.waitTimeMin() - waitingInfo.elapsedWaitMin()
        queueSize = 0
        offerDisplayName = ""
        boostOn = false
        reviewTime = liveEventId
        membershipOffer = ""
        loyalClubCost = 0
        loyalClubMrp = 0
        visibleEverywhere = badges.visibleEverywhere()
        extra = badges.extra()
        tagText = ""
        subtitle = ""
        bioText = ""
        subText = ""
        highInDemand = badges.highInDemandCount().toString()
        soDuration = 0
        consultantData = this@toModel.consultantData
        bioSummary = ""
        experimentBio = experimentBio2
        timestamp = 0L
        notes = ""
    }
}
