/*
 * Holds two millisecond settings: a 120000 ms duration and a 5000 ms interval.
 */
package app.domain

data class ChatEndDomain(
    val durationInMs: Int = 120000,
    val intervalInMs: Int = 5000
)
