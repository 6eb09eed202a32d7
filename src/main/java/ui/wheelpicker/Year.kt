/*
 * Holds a year's display text, its numeric value and its list position.
 */
package ui.wheelpicker

private data class Year(
    val text: String,
    val value: Int,
    val index: Int,
)
