/*
 * Groups a ribbon's heading, recharge call-to-action text and visibility flag.
 */
package app.teldetra.model

data class RibbonConfig(
    val heading: String,
    val rechargeCta: String,
    val shouldShow: Boolean,
)
