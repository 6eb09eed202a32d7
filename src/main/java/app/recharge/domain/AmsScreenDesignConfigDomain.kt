/*
 * Holds amount-screen display settings; every property has a default, so a no-argument instance is
 * valid.
 */
package app.recharge.domain

data class AmsScreenDesignConfigDomain(
    val ctaTextColor: String = "#FF302F30",
    val ctaBackgroundColor: String = "#FFFFEB3B",
    val isCustomOldAmountTabFirstAfterAmountObjects: Boolean = false,
    val amsCustomAmountHintText: String = "Enter amount in INR"
)
