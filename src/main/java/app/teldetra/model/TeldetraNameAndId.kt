/*
 * Pairs an id with a name. Both have defaults, so it can be built without arguments.
 */
package app.teldetra.model

data class TeldetraNameAndId(
    val id: Long = -1,
    val name: String = ""
)
