/*
 * Describes one selectable recharge amount with display texts, a discount and flags; a default
 * instance has id 0, amount 0.0 and currency INR. Getters cover the amounts, two display texts and
 * the default-selected and popular flags, while the other fields are set only through the
 * constructor.
 */
package app.recharge.domain

data class RechargeAmountDataDomain(
    private val id: Long = 0,
    private val amount: Double = 0.0,
    private val amountInInr: Double = 0.0,
    private val isPopularRecharge: Boolean = false,
    private val discountDisplayText: String = "",
    private val amountDisplayText: String = "",
    private val isNewUserOffer: Boolean = false,
    private val discount: Double = 0.0,
    private val isDefaultSelectedAmount: Boolean = false,
    private val currencyIsoCode: String = "INR",
    private val toRefreshPaymentMethods: Boolean = false,
    private val discountDisplayTextWithoutBackSlashN: String = ""
) {
    fun getAmount(): Double {
        return amount
    }

    fun getAmountDisplayText(): String {
        return amountDisplayText
    }

    /**
     * amount and amountInInr are separate fields, and neither getter converts one into the other.
     */
    fun getAmountInInr(): Double {
        return amountInInr
    }

    fun getDiscountDisplayText(): String {
        return discountDisplayText
    }

    fun isDefaultSelectedAmount(): Boolean {
        return isDefaultSelectedAmount
    }

    fun isPopularRecharge(): Boolean {
        return isPopularRecharge
    }
}
