package app.auth3

/**
 * identity and uiId are always present; name and logo may be null.
 */
internal data class OneTapIdentity(
    val name: String?,
    val identity: String,
    val uiId: String,
    val logo: String?
) {
    /** The picked account as a one-tap button value, the form AuthRequest.toJson sends for a button. */
    fun toRequestParams(): Map<String, String> =
        mapOf("value" to identity, "channel" to "ONETAP", "type" to "BUTTON")
}
