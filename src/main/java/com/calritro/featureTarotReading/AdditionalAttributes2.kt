/*
 * Holds three checkout label texts, each defaulting to an empty string when absent.
 */
package com.calritro.featureTarotReading

data class AdditionalAttributes2(
    val totalRechargeAmountTitle: String = "",
    val couponSectionTitleText: String = "",
    val rechargeAmountTitle: String = ""
) {
    /**
     * Prints the class name without its trailing 2, so logs read AdditionalAttributes(...).
     */
    override fun toString(): String =
        "AdditionalAttributes(totalRechargeAmountTitle=$totalRechargeAmountTitle, " +
            "couponSectionTitleText=$couponSectionTitleText, rechargeAmountTitle=$rechargeAmountTitle)"
}
