/*
 * Describes a JSON response that Gson turns into objects: a top-level status string and a result
 * list of per-consultant records, each of which can carry a nested status object. Data flows one
 * way, from the response text through Gson's reflective field mapping into these immutable data
 * classes, so nothing here holds state or needs calls in any order. Every property is nullable and
 * defaults to null, so Kotlin also emits a no-argument constructor that Gson can use. A key absent
 * from the JSON therefore leaves its property null instead of failing, and readers must null-check
 * every value they use.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContinueChatDTO(

		@SerializedName("result")
		val result: List<ContinueChatTeldetraDTO?>? = null,
		@SerializedName("status")
		val status: String? = null
) {
	@Keep
	data class ContinueChatTeldetraDTO(

			@SerializedName("id")
			val id: Long? = null,
			@SerializedName("name")
			val name: String? = null,
			@SerializedName("alternateFirstname")
			val alternateFirstname: String? = null,
			@SerializedName("realName")
			val realName: String? = null,
			@SerializedName("pic")
			val pic: String? = null,
			@SerializedName("picId")
			val picId: String? = null,
			@SerializedName("alternatePic")
			val alternatePic: String? = null,
			@SerializedName("slug")
			val slug: String? = null,
			@SerializedName("exp")
			val exp: String? = null,
			@SerializedName("rating")
			val rating: Double? = null,
			@SerializedName("order")
			val order: Long? = null,
			@SerializedName("orderTemp")
			val orderTemp: Long? = null,
			@SerializedName("price")
			val price: Double? = null,
			@SerializedName("priceNewInCurrency")
			val priceNewInCurrency: Double? = null,
			@SerializedName("netPriceInCurrency")
			val netPriceInCurrency: Double? = null,
			@SerializedName("netPriceOfferValueInCurrency")
			val netPriceOfferValueInCurrency: Double? = null,
			@SerializedName("netPriceInINRListView")
			val netPriceInINRListView: Double? = null,
			@SerializedName("priceWithoutOfferInINRListView")
			val priceWithoutOfferInINRListView: Double? = null,
			@SerializedName("emergencyPrice")
			val emergencyPrice: String? = null,
			@SerializedName("videoCallPriceNew")
			val videoCallPriceNew: Double? = null,
			@SerializedName("currencySymbol")
			val currencySymbol: String? = null,
			@SerializedName("status")
			val status: String? = null,
			@SerializedName("statusChat")
			val statusChat: String? = null,
			@SerializedName("statusCall")
			val statusCall: String? = null,
			@SerializedName("statusVideoCall")
			val statusVideoCall: String? = null,
			@SerializedName("consultantStatus")
			val consultantStatus: ConsultantStatusDTO? = null,
			@SerializedName("visibleForChat")
			val visibleForChat: Boolean? = null,
			@SerializedName("visibleForChatLocal")
			val visibleForChatLocal: Boolean? = null,
			@SerializedName("visibleForVideo")
			val visibleForVideo: Boolean? = null,
			@SerializedName("visibleForVideoLocal")
			val visibleForVideoLocal: Boolean? = null,
			@SerializedName("nextCall")
			val nextCall: String? = null,
			@SerializedName("nextChat")
			val nextChat: String? = null,
			@SerializedName("nextVideoCall")
			val nextVideoCall: String? = null,
			@SerializedName("next")
			val next: String? = null,
			@SerializedName("tick")
			val tick: Boolean? = null,
			@SerializedName("isShowOffer")
			val isShowOffer: Boolean? = null,
			@SerializedName("isNew")
			val isNew: Boolean? = null,
			@SerializedName("isPoSo")
			val isPoSo: Boolean? = null,
			@SerializedName("isOnTraining")
			val isOnTraining: Boolean? = null,
			@SerializedName("isRandomBusy")
			val isRandomBusy: Boolean? = null,
			@SerializedName("is_disable")
			val isDisable: Boolean? = null,
			@SerializedName("isOfferV3UsedForGST")
			val isOfferV3UsedForGST: Boolean? = null,
			@SerializedName("showNewLeaveFlow")
			val showNewLeaveFlow: Boolean? = null,
			@SerializedName("label")
			val label: String? = null,
			@SerializedName("labelId")
			val labelId: Long? = null,
			@SerializedName("consultantTypeId")
			val consultantTypeId: Long? = null,
			@SerializedName("consultantSubType")
			val consultantSubType: Long? = null,
			@SerializedName("consultantQualityScore")
			val consultantQualityScore: Long? = null,
			@SerializedName("loyalUserLevel")
			val loyalUserLevel: Long? = null,
			@SerializedName("loyalUserLevelSigmoid")
			val loyalUserLevelSigmoid: Long? = null,
			@SerializedName("waitlistSizeAll")
			val waitlistSizeAll: Long? = null,
			@SerializedName("waitListSizeChat")
			val waitListSizeChat: Long? = null,
			@SerializedName("waitlistSizeChat")
			val waitlistSizeChatAlt: Long? = null,
			@SerializedName("waitlist_size_all")
			val waitlistSizeAllAlt: Long? = null,
			@SerializedName("waitlist_size_chat")
			val waitlistSizeChatField: Long? = null,
			@SerializedName("waitlist_size_call")
			val waitlistSizeCall: Long? = null,
			@SerializedName("waitlist_size_live")
			val waitlistSizeLive: Long? = null,
			@SerializedName("waitlist_size")
			val waitlistSize: Long? = null,
			@SerializedName("wt")
			val wt: Long? = null,
			@SerializedName("wtMin")
			val wtMin: Long? = null,
			@SerializedName("wtMax")
			val wtMax: Long? = null,
			@SerializedName("wtForegin")
			val wtForeign: Long? = null,
			@SerializedName("bufferOrderCount")
			val bufferOrderCount: Long? = null,
			@SerializedName("isForeigner")
			val isForeigner: Boolean? = null,
			@SerializedName("countryCode")
			val countryCode: String? = null,
			@SerializedName("offlineMessageId")
			val offlineMessageId: Long? = null,
			@SerializedName("text")
			val text: String? = null,
			@SerializedName("isSoOrderForPaidChatTransitionEndText")
			val isSoOrderForPaidChatTransitionEndText: String? = null,
			@SerializedName("newOfferText")
			val newOfferText: String? = null,
			@SerializedName("emergencyText")
			val emergencyText: String? = null,
			@SerializedName("emergencyConnectText")
			val emergencyConnectText: String? = null,
			@SerializedName("emergencyCallStatus")
			val emergencyCallStatus: String? = null,
			@SerializedName("emergencyChatStatus")
			val emergencyChatStatus: String? = null,
			@SerializedName("consultantQueueTokenInfo")
			val consultantQueueTokenInfo: String? = null,
			@SerializedName("listAPIMetadata")
			val listAPIMetadata: String? = null,
			@SerializedName("getForOfferV3Chat_So")
			val getForOfferV3ChatSo: Long? = null,
			@SerializedName("npsPassivesPercent")
			val npsPassivesPercent: Double? = null,
			@SerializedName("tagLabelTextColor")
			val tagLabelTextColor: String? = null,
			@SerializedName("tagLabelGradientHex1")
			val tagLabelGradientHex1: String? = null,
			@SerializedName("tagLabelGradientHex2")
			val tagLabelGradientHex2: String? = null,
			@SerializedName("tagLabelBorderColor")
			val tagLabelBorderColor: String? = null
	)

	/**
	 * Nested object read from a record's consultantStatus key; that value has to be a JSON object
	 * or null for the whole response to parse. As a data class, like the two above, its equals and
	 * hashCode compare every property, so two statuses holding the same seven strings are equal.
	 */
	@Keep
	data class ConsultantStatusDTO(

			@SerializedName("chatStatus")
			val chatStatus: String? = null,
			@SerializedName("callStatus")
			val callStatus: String? = null,
			@SerializedName("videoCallStatus")
			val videoCallStatus: String? = null,
			@SerializedName("emergencyStatus")
			val emergencyStatus: String? = null,
			@SerializedName("emergencyStatusCall")
			val emergencyStatusCall: String? = null,
			@SerializedName("emergencyStatusChat")
			val emergencyStatusChat: String? = null,
			@SerializedName("status")
			val status: String? = null
	)
}
