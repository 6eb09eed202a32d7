/*
 * Available sort options plus a flag saying whether this config is enabled.
 */
package app.home.model

data class ViewAllSortFilterConfig(
    val sortOptions: List<SortOption>,
    val isEnabled: Boolean
)
