/*
 * Holds an overall score, headings, a vibe and per-category breakdown items.
 */
package compatibility

data class Compatibility(
    val overallScore: Int,
    val title: String,
    val subtitle: String,
    val vibe: Vibe,
    val breakdown: List<BreakdownItem>
)
