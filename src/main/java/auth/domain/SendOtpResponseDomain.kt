/*
 * Domain result of sending an OTP, carrying status, vendor, token and reason.
 */
package auth.domain

data class SendOtpResponseDomain(
    val status: String?,
    val vendor: String?,
    val token: String?,
    val reason: String?
)
