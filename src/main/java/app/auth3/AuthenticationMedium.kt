package app.auth3

/**
 * How an [AuthRequest] identifies the user: a phone number, an email address, a login channel
 * (OAuth), or the device itself (WebAuthn).
 */
enum class AuthenticationMedium {
    PHONE,
    EMAIL,
    OAUTH,
    WEB_AUTHN
}
