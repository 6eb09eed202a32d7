/*
 * Immutable record of one group: id, order value, display strings and optional section config.
 */
package app.home.model

data class Group(
    val id: Long,
    val order: Long,
    val title: String,
    val icon: String,
    val subtitle: String,
    val sectionConfig: SectionConfig?
)
