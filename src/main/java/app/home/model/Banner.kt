/*
 * Holds one home-page banner's text, images, links and colors. HomeConfigMapper builds it from a
 * BannerDto only when the required text and color fields are present.
 */
package app.home.model

data class Banner(
    val title: String,
    val benefits: List<String>,
    val order: Long,
    val link: String,
    val spellProductId: String,
    val id: Long,
    val image: String,
    val imageV2: String,
    val imageV3: String,
    val bannerType: String,
    val ctaTitle: String,
    val ctaColorCode: String,
    val ctaGradientColorCode: BannerGradient?,
    val titleColorCode: String,
    val subtitleColorCode: String,
    val ctaTitleColorCode: String
)
