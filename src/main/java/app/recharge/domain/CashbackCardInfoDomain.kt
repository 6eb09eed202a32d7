package app.recharge.domain

/**
 * Domain model for cashback card information
 */
data class CashbackCardInfoDomain(
    val body: String = "",
    val heading: String = "",
)
