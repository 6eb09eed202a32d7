/*
 * Bundles popup, order and recording data; only the popup is nullable, defaulting to null.
 */
package app.videoscreen.mapper

data class VideoScreenConfigDomain(
    val userConfirmationPopUp: UserConfirmationPopUpDomain? = null,
    val orderData: OrderDataDomain = OrderDataDomain(),
    val recordingData: VideoDataDomain = VideoDataDomain()
)
