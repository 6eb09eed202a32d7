package app.recharge.domain

/**
 * Every property has a default, so a no-argument instance is always complete and a partial source
 * fills only the fields it has. Several settings are Int or String codes rather than Boolean or
 * enum values; quickRechargeDesign, for example, defaults to the string "-1", not the number.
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
    val customCashBackBannerBottomWidget: CustomCashBackBannerBottomWidgetDomain = CustomCashBackBannerBottomWidgetDomain(),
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
    val minimumBalanceQuickrechargeDefaultSelection: Int = 1
)
