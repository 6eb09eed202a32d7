package app.auth3

/**
 * identity and uiId are always present; name and logo may be null.
 */
internal data class OneTapIdentity(
    val name: String?,
    val identity: String,
    val uiId: String,
    val logo: String?
)
