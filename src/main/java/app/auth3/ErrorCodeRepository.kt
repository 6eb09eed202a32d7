package app.auth3

/**
 * Error codes the sign-in flow acts on.
 */
object ErrorCodeRepository {
    object ErrorCodes {
        /** Silent authentication ended by the server (sent with AUTH_TERMINATED). */
        const val AUTH_TERMINATED = "7161"
        /** The transaction timed out while polling. */
        const val TRANSACTION_TIMEOUT = "9106"

        /** Codes after which the authorization ends at once: nothing more runs for the response. */
        val terminalCodes: Set<String> = setOf(AUTH_TERMINATED, TRANSACTION_TIMEOUT)

        fun terminalErrorCodes(): Set<String> = terminalCodes
    }
}
