package app.recharge.mapping

/**
 * The low-balance card as the screens show it: its title and description, never null.
 */
data class LowRechargeInfoDto2(
    val title: String = "",
    val description: String = ""
)
