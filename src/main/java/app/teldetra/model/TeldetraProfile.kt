/*
 * Wraps a status string with profile data that may be null, so callers must handle its absence.
 */
package app.teldetra.model

data class TeldetraProfile(
    val `data`: TeldetraData?,
    val status: String
)
