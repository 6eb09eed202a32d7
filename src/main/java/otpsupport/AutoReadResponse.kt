package otpsupport

/**
 * Outcome of one WhatsApp OTP read: the code when it succeeded, else the error text.
 */
data class AutoReadResponse(
    val isSuccessful: Boolean,
    val otp: String?,
    val errMsg: String?
) {
    /** The error's status code; -1 until one is added. */
    var statusCode: Int = -1
        private set

    fun addStatusCode(code: Int): AutoReadResponse {
        statusCode = code
        return this
    }
}
