/*
 * Proceed-button and safe-and-secure texts, both defaulting to empty.
 */
package app.wallet.items

data class UiTextsDomain(
    val proceedButtonText: String = "",
    val safeAndSecureText: String = ""
)
