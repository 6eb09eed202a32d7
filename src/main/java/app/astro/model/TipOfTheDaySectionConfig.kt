/*
 * Holds display settings for a tip-of-the-day section as strings with defaults: image URLs, hex
 * colors and a width-to-height ratio.
 */
package app.astro.model

data class TipOfTheDaySectionConfig(
    val backgroundImage: String ="https://cdn.example/images/3be35158-1dfa-4f97-a1ee-762b2c4bd004.png",
    val titleColorCode: String ="#FFECB9",
    val bodyColorCode: String ="#FFFFFF",
    val widthToHeightRatio: String ="4.5",
    val earthBackgroundImage: String ="https://cdn.example/images/473d7149-2460-43d8-85cf-babd26bedad9.png",
)
