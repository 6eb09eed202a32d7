package app.recharge.domain

/**
 * amount and amountInInr are stored separately, and currencyIsoCode defaults to INR, so pick the
 * property for the currency you need.
 */
data class RechargeAmountDataDomain(
    val id: Long = 0,
    val amount: Double = 0.0,
    val amountInInr: Double = 0.0,
    val isPopularRecharge: Boolean = false,
    val discountDisplayText: String = "",
    val amountDisplayText: String = "",
    val isNewUserOffer: Boolean = false,
    val discount: Double = 0.0,
    val isDefaultSelectedAmount: Boolean = false,
    val currencyIsoCode: String = "INR",
    val toRefreshPaymentMethods: Boolean = false,
    val discountDisplayTextWithoutBackSlashN: String = ""
)
