/*
 * Holds a pair of button labels, both empty by default.
 */
package app.videoscreen.mapper

data class ButtonDomain(
    val yes: String = "",
    val no: String = ""
)
