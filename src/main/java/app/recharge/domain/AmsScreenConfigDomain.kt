/*
 * Holds the recharge amount screen's display settings as one immutable value, with a default for
 * every field, including the nested design settings.
 */
package app.recharge.domain

/**
 * Choices are plain string codes rather than enums: amsWidgetOrdering defaults to
 * CUSTOM_AMOUNT_TAB before AMOUNT_OBJECTS, and colours are hex strings such as #FFFFFF.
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
    val amsScreenDesignConfig: AmsScreenDesignConfigDomain = AmsScreenDesignConfigDomain()
)
