/*
 * Styling values for a fee strip and its call-to-action. Numbers default to zero, and strings and
 * the untyped gradient list default to empty.
 */
package app.recharge.domain

data class EvadeFeeDesignParametersDomain(
    val evadeFeeCtaBorderStrokeWidth: Int = 0,
    val evadeFeeStripGradientColor: List<Any?> = emptyList(),
    val evadeFeeCtaCornerRadius: Int = 0,
    val evadeFeeCtaBorderStrokeColor: String = "",
    val evadeFeeCtaTextColor: String = "",
    val evadeFeeCtaBackgroundColor: String = "",
    val evadeFeeTextColor: String = ""
)
