/*
 * Holds three title strings that are empty by default; only the two recharge amount titles have
 * getters.
 */
package app.recharge.domain

data class AdditionalAttributesDomain(
    private val totalRechargeAmountTitle: String = "",
    private val rechargeAmountTitle: String = "",
    private val couponSectionTitleText: String = ""
) {
    fun getRechargeAmountTitle(): String {
        return rechargeAmountTitle
    }

    fun getTotalRechargeAmountTitle(): String {
        return totalRechargeAmountTitle
    }
}
