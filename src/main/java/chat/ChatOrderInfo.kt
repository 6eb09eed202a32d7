package chat

/**
 * The answer to creating a consultation token: the order it opened and, once the astrologer's
 * chat exists, its chat order id (below 1 while there is none yet).
 */
data class ChatOrderInfo(
    val status: String = "",
    val failReason: String = "",
    val id: Long = -1,
    val chatOrderId: Long = -1
)
