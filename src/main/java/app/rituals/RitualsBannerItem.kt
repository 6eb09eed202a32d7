/*
 * Describes one banner entry with a URL, optional deep link, active flag, sequence, optional
 * timestamps, product ids and targeting rules.
 */
package app.rituals

data class RitualsBannerItem(
    val id: Long,
    val url: String,
    val deepLinkUrl: String?,
    val type: String,
    val isActive: Boolean,
    val sequence: Long,
    val startTime: Long?,
    val endTime: Long?,
    val creationTime: Long?,
    val updationTime: Long?,
    val productId: Long?,
    val productTagId: Long?,
    val productTypeId: Long?,
    val targetingRules: String?,
    val platformSupport: PlatformSupport
)
