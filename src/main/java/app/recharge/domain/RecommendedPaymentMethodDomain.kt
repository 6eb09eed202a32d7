package app.recharge.domain

/**
 * Domain model for recommended payment methods
 */
data class RecommendedPaymentMethodDomain(
    val sequence: Int = 0,
    val icon: String = "",
    val viewType: String = "",
    val isRecommended: Boolean = false,
    val methodName: String = "",
    val mid: String = "",
    val typeId: Long = 0L,
    val id: Long = 0L,
    val type: String = "",
    val category: String = "",
    val gatewayId: Long = 0L,
)
