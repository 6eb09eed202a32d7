package passkey.auth

/**
 * Whether the sign-in SDK has finished its setup and can take requests.
 */
enum class SdkState {
    NOT_READY,
    READY
}
