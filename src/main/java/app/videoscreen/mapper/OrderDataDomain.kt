/*
 * Carries order details for the video screen; every field defaults to zero, empty or false.
 */
package app.videoscreen.mapper

data class OrderDataDomain(
    val orderId: Long = 0L,
    val teldetraName: String = "",
    val teldetraPic: String = "",
    val buttonText: String = "",
    val desc: String = "",
    val isVideoAvailable: Boolean = false,
    val productName: String = "",
    val creationTime : Long = 0L
)
