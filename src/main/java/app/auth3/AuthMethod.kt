package app.auth3

/**
 * What a [PriradorResponse] answers: the step of the sign-in flow it belongs to.
 */
enum class AuthMethod {
    SDK_READY,
    INITIATE,
    VERIFY,
    ONETAP,
    OTP_AUTO_READ,
    DELIVERY_STATUS,
    FALLBACK_TRIGGERED,
    AUTH_TERMINATED,
    FAILED
}
