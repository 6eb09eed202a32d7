/*
 * Holds a version number and nullable premium card styling sub-configs.
 */
package app.home.model

data class PremiumCardConfig(
    val version: Int,
    val tag: String?,
    val priceColorCode: String?,
    val tagConfig: PremiumTagConfig?,
    val ctaConfig: PremiumCtaConfig?,
    val subheadingConfig: PremiumTextConfig?
) {
    /**
     * Computed on each access, so version 3 or 1 yields false.
     */
    val isVersion2: Boolean
        get() = version == 2

    companion object
}
