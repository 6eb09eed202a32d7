/*
 * Pairs a SortType with the label text shown for it.
 */
package app.home.model

data class SortOption(
    val id: SortType,
    val label: String
)
