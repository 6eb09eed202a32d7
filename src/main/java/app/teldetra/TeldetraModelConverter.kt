/*
 * Builds a Consultant from a Teldetra model by copying fields one by one into a new instance.
 * Values come from the model and its nested badges, waitingInfo, preferences, status and
 * availability parts. Many other fields get fixed zeros or empty strings, such as order, queue
 * index, queue size and lastSeen. Some outputs are derived rather than copied: the dpmo flag,
 * truncated integer prices, the inverted foreign-only visibility and a text form of the
 * high-demand badge.
 */
package app.teldetra

import app.teldetra.model.Teldetra
import com.calritro.models.Consultant

internal fun Teldetra.toModel(): Consultant {
    return Consultant().apply {
        name = this@toModel.name
        picId = profilePicture
        experience = this@toModel.experience
        price = this@toModel.price.toInt()
        consultantId = id
        poSo = isPoSo
        dpmoLogo = this@toModel.dpmoLogo
        dpmoText = this@toModel.dpmoText
        // True when either the logo or the text is non-empty.
        setDpmo(this@toModel.dpmoLogo.isNotEmpty() || this@toModel.dpmoText.isNotEmpty())
        setSpecial(this@toModel.isShowOffer)
        setPo(badges.isPremiumOffer)
        setFirstOrder(badges.isNew)
        featured = this@toModel.isShowOffer
        setShowOffer(this@toModel.isShowOffer)
        extraLabel = this@toModel.label
        rating = this@toModel.rating
        order = 0
        setWaitlistSize(waitingInfo.waitlistSizeAll)
        setQueueIndex(0)
        wait = waitingInfo.wt.toInt()
        setDescription(nextOnlineTime)
        lastSeen = 0L
        position = preferences.position
        callState = status.call
        chatState = status.chat
        videoCallState = status.videoCall
        // The status fields get the same strings as the state fields above, so code and state
        // match here.
        callStatus = status.call
        chatStatus = status.chat
        videoStatusCode = status.videoCall
        nextSession = availability.nextAvailable
        nextAppointment = availability.nextCall
        displayTag = this@toModel.label
        setVisibleForChat(availability.visibleForChatLocal)
        setVisibleForVideo(availability.visibleForVideo)
        setVisibleForVideoCall(availability.visibleForVideo)
        setFavourite(badges.isFavourite)
        setHidden(false)
        priceNew = priceInCurrency
        netPrice = netPriceInCurrency
        netPriceOffer = netPriceOfferValueInCurrency
        // toInt truncates, so an offer value of 99.5 gives 99 for both slot and offer value.
        slot = netPriceOfferValueInCurrency.toInt()
        setOfferValue(netPriceOfferValueInCurrency.toInt())
        setEmergencyPrice(this@toModel.emergencyPrice)
        label = this@toModel.label
        labelId = this@toModel.labelId
        // The shortest wait, in minutes.
        setWaitMin(waitingInfo.wtMin)
        queueSize = 0
        offerDisplayName = ""
        setBoostOn(false)
        reviewTime = liveEventId
        membershipOffer = ""
        setLoyalClubCost(0)
        setLoyalClubMrp(0)
        // A consultant visible only to foreign users is not visible everywhere, and the reverse
        // also holds.
        setVisibleEverywhere(!availability.visibleForForeignOnly)
        extra = badges.loyalClubBadgeText
        tagText = ""
        setSubtitle("")
        bioText = ""
        subText = ""
        // Stored as the text "true" or "false".
        highInDemand = badges.isHighInDemand.toString()
        soDuration = 0
        consultantData = this@toModel.consultantData
        bioSummary = ""
        experimentBio = bio
        timestamp = 0L
        notes = ""
    }
}
