/*
 * One life aspect entry: a type key, an integer percentage and a label.
 */
package app.insights.mapper

data class LifeAspect(
    val type: String,
    val percentage: Int,
    val label: String
)
