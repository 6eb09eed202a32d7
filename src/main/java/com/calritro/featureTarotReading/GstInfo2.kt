/*
 * Holds GST details for a bill: amounts before and after tax, rate, tax value, title and whether
 * it applies.
 */
package com.calritro.featureTarotReading

data class GstInfo2(
    val amountBeforeGst: Double = 0.0,
    val gstPercentage: Double = 0.0,
    val isApplicable: Boolean = false,
    val gstValue: Double = 0.0,
    val gstTitle: String = "",
    val amountAfterGst: Double = 0.0
) {
    /**
     * Prints the name GstInfo, without the trailing 2.
     */
    override fun toString(): String =
        "GstInfo(amountBeforeGst=$amountBeforeGst, gstPercentage=$gstPercentage, isApplicable=$isApplicable, " +
            "gstValue=$gstValue, gstTitle=$gstTitle, amountAfterGst=$amountAfterGst)"
}
