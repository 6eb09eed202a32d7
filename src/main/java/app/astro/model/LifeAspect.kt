/*
 * One life-aspect entry, whose percentage is the Int produced by toLifeAspect.
 */
package app.astro.model

data class LifeAspect(
    val type: String,
    val percentage: Int,
    val label: String
)
