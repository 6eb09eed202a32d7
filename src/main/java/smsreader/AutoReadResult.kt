package smsreader

/**
 * What an OTP auto-read ended with: the OTP read from an SMS or WhatsApp, the handshake token, or
 * the reason it failed. Only the fields of the outcome are set.
 */
data class AutoReadResult(
    val otp: String? = null,
    val errorMessage: String? = null,
    val token: String? = null
)
