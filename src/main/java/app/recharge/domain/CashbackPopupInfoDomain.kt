package app.recharge.domain

/**
 * Domain model for cashback popup information
 */
data class CashbackPopupInfoDomain(
    val cashbackCodeTitleText: String = "",
    val cashbackAmountSuccessText: String = "",
    val additionalDiscountText: String = "",
)
