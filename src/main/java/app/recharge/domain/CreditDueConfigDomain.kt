/*
 * Holds flags and display strings for recovering dues. Every field defaults to false or an empty
 * string, so CreditDueConfigDomain() has recovery, checkbox, check and info icon all off.
 */
package app.recharge.domain

data class CreditDueConfigDomain(
    val isToRecoverDues: Boolean = false,
    val isToShowCheckBox: Boolean = false,
    val isChecked: Boolean = false,
    val ctaText: String = "",
    val componentName: String = "",
    val duesAmount: String = "",
    val isToShowInfoIcon: Boolean = false,
    val infoHtmlString: String = "",
)
