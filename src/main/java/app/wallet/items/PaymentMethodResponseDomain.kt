package app.wallet.items

/**
 * Every field has a default, so a no-argument instance is a valid empty response: flags false, Int
 * fields 0, lists empty, nested objects at their own defaults. The available-method list holds
 * Any, so readers must type-check its elements before use.
 */
data class PaymentMethodResponseDomain(

    val toShowUpsellPopup: Boolean = false,
    val availablePaymentMethodList: List<MethodDomain> = emptyList(),
    val checkoutPageAutoPayV5Info: CheckoutPageAutoPayV5InfoDomain = CheckoutPageAutoPayV5InfoDomain(),
    val showWalletCategory: Boolean = false,
    val cashBackPopUpText: CashBackPopUpTextDomain = CashBackPopUpTextDomain(),
    val uiTexts: UiTextsDomain = UiTextsDomain(),
    val isToShowAutoPayV5Info: Boolean = false,
    val customCheckoutCards: List<CustomCheckoutCardDomain> = emptyList(),
    val fallBackMethod: MethodDomain = MethodDomain(),
    val isActive: Boolean = false,
    val experimentsConfig: ExperimentsConfigDomain = ExperimentsConfigDomain(),
    val toAllowDirectCheckout: Boolean = false,
    val categorySegregatedMethods: List<CategorySegregatedMethodDomain> = emptyList(),
    val paymentPageDesign: Int = 0,
    val isUpi: Int = 0,
    val shouldShowUPIPreselection: Boolean = false,
    val isBillingAddressPresent: Boolean = false,
    val paymentAnimationPopUpSequenceVersion: Int = 0,
    val recurringPayment: RecurringPaymentDomain = RecurringPaymentDomain(),
    val status: String = "",
    val toRefreshPaymentMethods: Boolean = false,
)
