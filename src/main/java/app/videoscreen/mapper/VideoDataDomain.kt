/*
 * Groups an order's recordings with totals and status; every field has an empty default.
 */
package app.videoscreen.mapper

data class VideoDataDomain(
    val totalDurationInSeconds: Long = 0L,
    val orderId: Long = 0L,
    val recordings: List<RecordingItemDomain> = emptyList(),
    val totalRecordingsCount: Long = 0L,
    val status: String = ""
)
