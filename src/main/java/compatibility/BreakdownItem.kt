/*
 * Holds one scored category with its description inside a compatibility breakdown.
 */
package compatibility

data class BreakdownItem(
    val category: String,
    val score: Int,
    val description: String
)
