/*
 * Pairs a Banner with a separate Long index value.
 */
package app.home.model

data class BannerWithIndex(
    val banner: Banner,
    val index: Long,
)
