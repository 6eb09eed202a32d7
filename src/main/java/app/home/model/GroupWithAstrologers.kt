/*
 * Joins a group's id, order, display strings and section config with a list of Teldetra entries, a
 * hasBanner flag and a nullable banner.
 */
package app.home.model

data class GroupWithAstrologers(
    val groupId: Long,
    val order: Long,
    val title: String,
    val icon: String,
    val subtitle: String,
    val sectionConfig: SectionConfig?,
    val astrologers: List<app.teldetra.model.Teldetra>,
    val hasBanner: Boolean,
    val banner: app.home.model.Banner?
)
