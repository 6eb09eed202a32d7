/*
 * Holds one JSON payload as an immutable Kotlin value that Gson fills by reflection. Each JSON key
 * is tied to a property through its serialized name, so a key in the payload reaches its field
 * without any hand-written parsing. Every property is nullable and has a default value, so a
 * caller can read any field without catching parse errors. Because it is a data class, callers get
 * value equality and can derive changed copies with copy() instead of mutating a shared instance.
 */
package com.calritro.models.updategcm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from renaming or stripping these members, which Gson's reflection needs.
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * Gson uses it. As a result, a key missing from the JSON keeps its default, but an explicit JSON
 * null still sets the field to null, so readers must handle null. Most defaults are false, empty
 * or zero. liveEventRemedyPosition, chatIntakeFormExperimentValue, remediesCount and
 * minimumBalanceQuickRecharge default to 1, while dailyInsightsConfig and activeUpiMethods default
 * to null. Two keys differ from their property names: IsNewPoIntakeForm and
 * toShowCashbackPopupPaymentFinalPage.
 */
@Keep
data class UpdateGcmData(
    @SerializedName("astromallHeading")
    val astromallHeading: String? = "",
    @SerializedName("city")
    val city: String? = "",
    @SerializedName("country")
    val country: String? = "",
    @SerializedName("creationTime")
    val creationTime: Long? = 0,
    @SerializedName("currencyDto")
    val currencyDto: CurrencyDto? = CurrencyDto(),
    @SerializedName("directPoDesignNumber")
    val directPoDesignNumber: Int? = 0,
    @SerializedName("directPoType")
    val directPoType: String? = "",
    @SerializedName("epoojaBtnName")
    val epoojaBtnName: String? = "",
    @SerializedName("foreignPriceDesignNumber")
    val foreignPriceDesignNumber: Int? = 0,
    @SerializedName("isCouponShow")
    val isCouponShow: Boolean? = false,
    @SerializedName("isForeign")
    val isForeign: Boolean? = false,
    @SerializedName("IsNewPoIntakeForm")
    val isNewPoIntakeForm: Boolean? = false,
    @SerializedName("isNewPoojaDesign")
    val isNewPoojaDesign: Boolean? = false,
    @SerializedName("isNewTag")
    val isNewTag: Boolean? = false,
    @SerializedName("isOpenDirectLiveScreen")
    val isOpenDirectLiveScreen: Boolean? = false,
    @SerializedName("isOpenIntake")
    val isOpenIntake: Boolean? = false,
    @SerializedName("isPo")
    val isPo: Boolean? = false,
    @SerializedName("isRandompoUiShow")
    val isRandompoUiShow: Boolean? = false,
    @SerializedName("isToRefreshGcmToken")
    val isToRefreshGcmToken: Boolean? = false,
    @SerializedName("isToRefreshIosDeviceToken")
    val isToRefreshIosDeviceToken: Boolean? = false,
    @SerializedName("isToRefreshIosVoipDeviceToken")
    val isToRefreshIosVoipDeviceToken: Boolean? = false,
    @SerializedName("isToRemoveDateUiEPooja")
    val isToRemoveDateUiEPooja: Boolean? = false,
    @SerializedName("isToShowBuyNowDailyPass")
    val isToShowBuyNowDailyPass: Boolean? = false,
    @SerializedName("isToShowBuyNowLoyalClub")
    val isToShowBuyNowLoyalClub: Boolean? = false,
    @SerializedName("isToShowCallWithPandit")
    val isToShowCallWithPandit: Boolean? = false,
    @SerializedName("isToShowDailyPassInRecommended")
    val isToShowDailyPassInRecommended: Boolean? = false,
    @SerializedName("isToShowDailyPassMembership")
    val isToShowDailyPassMembership: Boolean? = false,
    @SerializedName("isToShowLoyalClubMembership")
    val isToShowLoyalClubMembership: Boolean? = false,
    @SerializedName("isToShowMembership")
    val isToShowMembership: Boolean? = false,
    @SerializedName("isToShowNewPoDesignScreen")
    val isToShowNewPoDesignScreen: Boolean? = false,
    @SerializedName("isToShowNewPoojaHomePageDesign")
    val isToShowNewPoojaHomePageDesign: Boolean? = false,
    @SerializedName("isToShowGemstoneNewDesign")
    val isToShowGemstoneNewDesign: Boolean? = false,
    @SerializedName("isToHideLiveButton")
    val isToHideLiveButton: Boolean? = false,
    @SerializedName("liveEventRemedyPosition")
    val liveEventRemedyPosition: Int? = 1,
    @SerializedName("liveEventRemedyTitle")
    val liveEventRemedyTitle: String? = "",
    @SerializedName("isToShowAstromallNewDesign")
    val isToShowAstromallNewDesign: Boolean? = false,
    @SerializedName("toShowCashbackPopupPaymentFinalPage")
    val isToShowCashbackPopupPaymentFinalPage: Boolean? = false,
    @SerializedName("vipMembershipTitle")
    val vipMembershipTitle: String? = "",
    @SerializedName("isUserEligibleForVipMembership")
    val isUserEligibleForVipMembership: Boolean? = false,
    @SerializedName("userHasVipMembership")
    val userHasVipMembership: Boolean? = false,
    @SerializedName("isToShowAstroRemedy")
    val isToShowAstroRemedy: Boolean? = false,
    @SerializedName("isToShowBlog")
    val isToShowBlog: Boolean? = false,
    @SerializedName("isToShowPaidConsultationCategories")
    val isToShowPaidConsultationCategories : Boolean? = false,
    @SerializedName("isToShowPip")
    val isToShowPip: Boolean? = false,
    @SerializedName("isToShowPoConsultationCategories")
    val isToShowPoConsultationCategories: Boolean? = false,
    @SerializedName("isToShowPoScreen")
    val isToShowPoScreen: Boolean? = false,
    @SerializedName("isToShowRedDotToUser")
    val isToShowRedDotToUser: Boolean? = false,
    @SerializedName("isToShowSoConsultationCategories")
    val isToShowSoConsultationCategories: Boolean? = false,
    @SerializedName("istoHideEPooja")
    val istoHideEPooja: Boolean? = false,
    @SerializedName("liveEvent")
    val liveEvent: Int? = 0,
    @SerializedName("multipleCurrencyEnabled")
    val multipleCurrencyEnabled: Boolean? = false,
    @SerializedName("nonPoRedirection")
    val nonPoRedirection: String? = "",
    @SerializedName("authToken")
    val authToken: String? = "",
    @SerializedName("poChatScreenIconUrl")
    val poChatScreenIconUrl: String? = "",
    @SerializedName("poChatPopUpImage")
    val poChatPopUpImage: String? = "",
    @SerializedName("paidChatTypingUIDesign")
    val paidChatTypingUIDesign: Int? = 0,
    @SerializedName("poDirectChatWindow")
    val poDirectChatWindow: Boolean? = false,
    @SerializedName("poRedirection")
    val poRedirection: String? = "",
    @SerializedName("recentWalletActivity")
    val recentWalletActivity: Boolean? = false,
    @SerializedName("redirectionV2")
    val redirectionV2: Int? = 0,
    @SerializedName("reminderForPo")
    val reminderForPo: Boolean? = false,
    @SerializedName("showIncompleteIntakeForm")
    val showIncompleteIntakeForm: Boolean? = false,
    @SerializedName("showOrderHistoryNewUI")
    val showOrderHistoryNewUI: Boolean? = false,
    @SerializedName("showOrderInTeldetraCallChatList")
    val showOrderInTeldetraCallChatList: Boolean? = false,
    @SerializedName("state")
    val state: String? = "",
    @SerializedName("timeSinceRegistration")
    val timeSinceRegistration: Long? = 0,
    @SerializedName("userWaitListSize")
    val userWaitListSize: Int? = 0,
    @SerializedName("shortcutMenuNumber")
    val shortcutMenuNumber: Int? = 0,
    @SerializedName("whatsAppLoginButtonEnabled")
    val whatsAppLoginButtonEnabled: Boolean? = false,
    @SerializedName("isToShowRedDotInOrderHistory")
    val isToShowRedDotInOrderHistory: Boolean? = false,
    @SerializedName("chatIntakeFormExperimentValue")
    val chatIntakeFormExperimentValue: Int? = 1,
    @SerializedName("landingPage")
    val landingPage: String? = "",
    @SerializedName("remediesCount")
    val remediesCount: Int? = 1,
    @SerializedName("minimumBalanceQuickRecharge")
    val minimumBalanceQuickRecharge: Int? = 1,
    @SerializedName("isToHideDobInIntakeForm")
    val isToHideDobInIntakeForm: Boolean? = false,
    @SerializedName("isToShowTarotTab")
    val isToShowTarotTab: Boolean? = false,
    @SerializedName("isToShowLumusHoroscopeV2Feature")
    val isToShowLumusHoroscopeV2Feature: Boolean? = false,
    @SerializedName("isToShowMoonTab")
    val isToShowMoonTab: Boolean? = false,
    @SerializedName("isToShowMoonPhaseBanner")
    val isToShowMoonPhaseBanner: Boolean? = false,
    @SerializedName("dailyInsightsConfig")
    val dailyInsightsConfig: DailyInsightsConfig? = null,
    @SerializedName("supportEmailPrompt")
    val supportEmailPrompt: String? = "",
    @SerializedName("activeUpiMethods")
    val activeUpiMethods: List<String>? = null
)
