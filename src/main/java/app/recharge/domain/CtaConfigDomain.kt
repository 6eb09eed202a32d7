/*
 * Defaults give black text labelled Proceed, on a gradient whose two stops are the same colour.
 */
package app.recharge.domain

data class CtaConfigDomain(
    val ctaTextColor: String = "#000000",
    val ctaBackgroundGradient: List<String> = listOf("#f0df20", "#f0df20"),
    val ctaText: String = "Proceed"
)
