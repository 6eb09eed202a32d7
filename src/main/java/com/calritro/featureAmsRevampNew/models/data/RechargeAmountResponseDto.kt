/*
 * Holds the recharge-amount response as Gson parses it: a status and reason, a list of
 * RechargeAmountData entries, and many optional flags, counts, amount limits and nested DTOs for
 * add-on info, platform fees, cashback panels, recurring payments and screen flow. Each JSON key
 * is bound by @SerializedName, so a Kotlin property name can differ from its wire name, as
 * amsScreenConfigDto does for the key amsScreenFlowConfig. Every property is nullable and has a
 * default, so readers must still handle null even where a default exists. The class only carries
 * data and declares no methods of its own.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.calritro.atPayments.models.CustomCashbackPanelPopperTextDto
import com.calritro.atPayments.models.PlatformFeeDto
import com.google.gson.annotations.SerializedName

@Keep
data class RechargeAmountResponseDto(
    @SerializedName("status") val status: String? = "",
    @SerializedName("reason") val reason: String? = "Something went wrong !!",
    @SerializedName("data") val data: List<RechargeAmountData>? = emptyList(),
    @SerializedName("addOnInfo") val addOnInfo: AddOnInfo? = null,
    @SerializedName("oldDesign") val oldDesign: Int? = null,
    @SerializedName("platformFeeObject") val platformFeeObject: PlatformFeeDto? = null,
    @SerializedName("waiveGst") val waiveGst: Boolean? = false,
    @SerializedName("defaultR2Recharge") val defaultR2Recharge: Int? = null,
    @SerializedName("isGstDesign") val isGstDesign: Int? = 0,
    @SerializedName("minimumRechargeableAmount") val minimumRechargeableAmount: Double? = 50.0,
    @SerializedName("walletBalanceInCurrency") val walletBalanceInCurrency: String? = "0",
    @SerializedName("minimumRechargeableValue") val minimumRechargeableValue: Double? = 50.0,
    @SerializedName("maximumRechargeableAmountInCurrency") val maximumRechargeableAmountInCurrency: Double? = 100000.0,
    @SerializedName("minimumRechargeableAmountInCurrency") val minimumRechargeableAmountInCurrency: Double? = 50.0,
    @SerializedName("walletBalanceShowType") val walletBalanceShowType: String? = "DEFAULT",
    @SerializedName("toShowExpandedQuickRecharge") val toShowExpandedQuickRecharge: Boolean? = false,
    @SerializedName("isToShowAddMoneyScreenBackPopUp") val isToShowAddMoneyScreenBackPopUp: Boolean? = false,
    @SerializedName("show2ColumnsOfAmount") val show2ColumnsOfAmount: Boolean? = false,
    @SerializedName("compactViewRechargeAmountCount") val compactViewRechargeAmountCount: Int? = 0,
    @SerializedName("viewMoreText") val viewMoreText: String? = "View More",
    @SerializedName("toShowCustomCashbackPanel") val toShowCustomCashbackPanel: Boolean? = false,
    @SerializedName("customCashbackPanelBottomWidget") val customCashbackPanelBottomWidget: CustomCashbackPanelBottomWidgetDto? = null,
    @SerializedName("customCashbackPanelPopperText") val customCashbackPanelPopperText: CustomCashbackPanelPopperTextDto? = null,
    @SerializedName("isToStopSendBackEmandateRecurringPaymentV4") val isToStopSendBackEmandateRecurringPaymentV4: Boolean? = true,
    @SerializedName("isRecurringPaymentsAlreadyActive") val isRecurringPaymentsAlreadyActive: Boolean? = false,
    @SerializedName("isInactiveRecurringPaymentV4UserWithToken") val isInactiveRecurringPaymentV4UserWithToken: Boolean? = false,
    @SerializedName("isCustomRechargeAmount") val isCustomRechargeAmount: Boolean? = false,
    @SerializedName("toShowInchatDiscounts") val toShowInchatDiscounts: Boolean? = false,
    @SerializedName("deltaIndexToRefreshPaymentMethods") val deltaIndexToRefreshPaymentMethods: Int? = 4,
    @SerializedName("quickRechargeDesign") val quickRechargeDesign: String? = "-1",
    @SerializedName("quickRechargeDefaultSelectedAmountIndex") val quickRechargeDefaultSelectedAmountIndex: Int? = 1,
    @SerializedName("rechargeCount") val rechargeCount: Int? = 1,
    @SerializedName("isRecurringPaymentsToShow") val isRecurringPaymentsToShow: Boolean? = false,
    @SerializedName("isRecurringPaymentsV4ToShow") val isRecurringPaymentsV4ToShow: Boolean? = false,
    @SerializedName("servingRuleBasedAmounts") val servingRuleBasedAmounts: Boolean? = true,
    @SerializedName("atCreditsRechargeConfig") val atCreditsRechargeConfig: AtCreditsRechargeConfigDto? = null,
    @SerializedName("recommendedPaymentMethod") val recommendedPaymentMethod: RecommendedPaymentMethodDto ? = null,
    @SerializedName("isRecurringPaymentsV4AlreadyActive") val isRecurringPaymentsV4AlreadyActive: Boolean? = false,
    @SerializedName("recurringPaymentV4InBetweenChat") val recurringPaymentV4InBetweenChat: RecurringPaymentV4InBetweenChatDto ? = null,
    @SerializedName("quickFlow") val quickFlow: Int? = 1,
    @SerializedName("isBillingAddressPresent") val isBillingAddressPresent: Boolean? = null,
    @SerializedName("amsScreenFlowConfig") val amsScreenConfigDto: AmsScreenConfigDto? = AmsScreenConfigDto(),
    @SerializedName("minimumBalanceQuickrechargeDefaultSelection") val minimumBalanceQuickrechargeDefaultSelection: Int? = 1,
    @SerializedName("recurringPaymentInfoV4") val recurringPaymentInfoV4: RecurringPaymentInfoV4Dto? = null,
)
