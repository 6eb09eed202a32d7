/*
 * Immutable add-on product record; with no arguments, productId is -1 and price is 1100.0.
 */
package app.recharge.domain

data class AddOnInfoDomain(
    private val deliveryCharges: Int = 0,
    private val productId: Long = -1L,
    private val price: Double = 1100.0,
    private val rechargeAmount: Int = 0,
    private val productName: String = "",
    private val image: String = ""
)
