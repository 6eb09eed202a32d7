/*
 * Bundles the ams screen's settings into one immutable value: texts, colours, widget ordering and
 * feature flags, plus a nested design config and an optional bottom-sheet config.
 */
package ams

import ams.domain.AmsScreenDesignConfigDomain
import ams.domain.BottomSheetConfigDomain

/**
 * Every property has a default, so AmsScreenConfigDomain() is already complete; bottomSheetConfig
 * is the only nullable property and stays null unless passed in, and copy() changes single fields.
 */
data class AmsScreenConfigDomain(
    val offerImageUrl: String = "",
    val offerImageUrlThemeHexCode: String = "",
    val walletBalanceWidgetType: String = "DEFAULT",
    val customAmountWidgetTitle: String = "Enter Amount",
    val amountObjectClickRedirectionType: String = "CHECKOUT_REDIRECTION",
    val shouldShowCustomAmountTab: Boolean = false,
    val amsWidgetOrdering: List<String> = listOf("CUSTOM_AMOUNT_TAB", "AMOUNT_OBJECTS"),
    val amsCtaText: String = "Proceed",
    val amsCtaTextColor: String = "#FFFFFF",
    val amsScreenCtaBackgroundGradientList: List<String> = listOf("#27AE60", "#50A875"),
    val isCustomAmountTabFirstAfterAmountObjects: Boolean = false,
    val amsScreenDesignConfig: AmsScreenDesignConfigDomain = AmsScreenDesignConfigDomain(),
    val shouldShowPreSelectedAmount: Boolean = true,
    val shouldShowMultiCurrencyChangeOption: Boolean = false,
    val currencyChangeWidgetType: String = "DEFAULT",
    val shouldShowRevampedWalletBalanceWidget: Boolean = false,
    val shouldShowQuickRechargeRevamp: Boolean = false,
    val bottomSheetConfig: BottomSheetConfigDomain? = null,
    val amsScreenTopBarTitle: String = "My Wallet"
)
