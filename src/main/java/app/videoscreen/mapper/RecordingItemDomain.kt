/*
 * Describes one recording; unlike its sibling types, every field must be supplied.
 */
package app.videoscreen.mapper

data class RecordingItemDomain(
    val createdAt: Long,
    val durationInSeconds: Long,
    val recordingUrl: String,
    val thumbnailUrl: String,
    val title: String
)
