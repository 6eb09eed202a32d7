/*
 * Immutable GST breakdown whose fields are stored independently; nothing here derives
 * amountAfterGst from the other values.
 */
package app.recharge.domain

data class GstInfoDomain(
    val amountBeforeGst: Double = 0.0,
    val gstPercentage: Double = 0.0,
    val isApplicable: Boolean = false,
    val gstValue: Double = 0.0,
    val amountAfterGst: Double = 0.0,
    val gstTitle: String = ""
)
