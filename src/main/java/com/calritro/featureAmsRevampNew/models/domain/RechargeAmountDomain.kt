/*
 * Holds the settings and amounts for a wallet recharge screen as one immutable value. Every
 * property has a default, so `RechargeAmountDomain()` builds a complete instance. Callers can
 * change chosen fields with the generated `copy`.
 */
package com.calritro.featureAmsRevampNew.models.domain

import ams.AmsScreenConfigDomain
import app.wallet.widget.WidgetConfig

/**
 * Each nested domain property defaults to its own no-argument constructor. Only
 * `payLaterPaymentInfo` can be null, so the others need no null checks. Some defaults are negative
 * numbers or strings rather than absent values, for example -1 for `defaultR2Recharge` and "-1"
 * for `quickRechargeDesign`. Amount limits default to 50.0 for the minimum and 100000.0 for the
 * maximum. `walletBalanceInCurrency` stays a String that defaults to "0". `isGstDesign` and
 * `oldDesign` are Ints even though they read like flags.
 */
data class RechargeAmountDomain(
    val status: String = "",
    val data: List<RechargeAmountDataDomain> = emptyList(),
    val addOnInfo: AddOnInfoDomain = AddOnInfoDomain(),
    val oldDesign: Int = 2,
    val platformFeeObject: PlatformFeeDomain = PlatformFeeDomain(),
    val waiveGst: Boolean = false,
    val defaultR2Recharge: Int = -1,
    val isGstDesign: Int = 0,
    val minimumRechargeableAmount: Double = 50.0,
    val walletBalanceInCurrency: String = "0",
    val minimumRechargeableValue: Double = 50.0,
    val maximumRechargeableAmountInCurrency: Double = 100000.0,
    val minimumRechargeableAmountInCurrency: Double = 50.0,
    val walletBalanceShowType: String = "DEFAULT",
    val toShowExpandedQuickRecharge: Boolean = false,
    val isToShowAddMoneyScreenBackPopUp: Boolean = false,
    val show2ColumnsOfAmount: Boolean = false,
    val compactViewRechargeAmountCount: Int = 0,
    val viewMoreText: String = "View More",
    val toShowCustomCashbackPanel: Boolean = false,
    val customCashbackPanelBottomWidget: CustomCashbackPanelBottomWidgetDomain = CustomCashbackPanelBottomWidgetDomain(),
    val customCashbackPanelPopperText: CustomCashbackPanelPopperTextDomain = CustomCashbackPanelPopperTextDomain(),
    val isToStopSendBackEmandateRecurringPaymentV4: Boolean = true,
    val isRecurringPaymentsAlreadyActive: Boolean = false,
    val isInactiveRecurringPaymentV4UserWithToken: Boolean = false,
    val isCustomRechargeAmount: Boolean = false,
    val toShowInchatDiscounts: Boolean = false,
    val deltaIndexToRefreshPaymentMethods: Int = 4,
    val quickRechargeDesign: String = "-1",
    val quickRechargeDefaultSelectedAmountIndex: Int = 1,
    val rechargeCount: Int = 1,
    val isRecurringPaymentsToShow: Boolean = false,
    val isRecurringPaymentsV4ToShow: Boolean = false,
    val servingRuleBasedAmounts: Boolean = true,
    val atCreditsRechargeConfig: AtCreditsRechargeConfigDomain = AtCreditsRechargeConfigDomain(),
    val recommendedPaymentMethod: RecommendedPaymentMethodDomain = RecommendedPaymentMethodDomain(),
    val isRecurringPaymentsV4AlreadyActive: Boolean = false,
    val recurringPaymentV4InBetweenChat: RecurringPaymentV4InBetweenChatDomain = RecurringPaymentV4InBetweenChatDomain(),
    val quickFlow: Int = 1,
    val amsScreenConfigDomain: AmsScreenConfigDomain = AmsScreenConfigDomain(),
    val minimumBalanceQuickrechargeDefaultSelectionIndex: Int = 1,
    val payLaterPaymentInfo: WidgetConfig? = null
)
