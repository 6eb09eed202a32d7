package app.recharge.domain

/**
 * How the checkout is drawn: the nudge shown above the pay button, empty for none.
 */
data class DesignParameters2(
    val checkoutNudge: String = ""
)
