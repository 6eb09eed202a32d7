/*
 * A style type plus optional color, color list, stops and orientation.
 */
package app.home.model

data class Style(
    val type: String,
    val color: String?,
    val colors: List<*>?,
    val stops: List<*>?,
    val orientation: String?
)
