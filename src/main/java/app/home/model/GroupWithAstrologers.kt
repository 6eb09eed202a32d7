package app.home.model

/**
 * Group fields plus its astrologers; banner may be null.
 */
data class GroupWithAstrologers(
    val groupId: Long,
    val order: Long,
    val title: String,
    val icon: String,
    val subtitle: String,
    val sectionConfig: AppConstants?,
    val astrologers: List<app.home.model.TeldetraEntity>,
    val hasBanner: Boolean,
    val banner: app.home.model.BannerGroupEntity?
)
