/*
 * Carries screen design settings with defaults for call-to-action colors, a Boolean flag and hint
 * text.
 */
package ams.domain

data class AmsScreenDesignConfigDomain(
    val ctaTextColor: String = "#FF302F30",
    val ctaBackgroundColor: String = "#FFFFEB3B",
    val isCustomOldAmountTabFirstAfterAmountObjects: Boolean = false,
    val amsCustomAmountHintText: String = "Enter amount in ",
)
