/*
 * Wraps the screen config with a status string and a numeric status code.
 */
package app.videoscreen.mapper

data class VideoScreenResponseDomain(
    val data: VideoScreenConfigDomain,
    val status: String,
    val statusCode: Long
)
