/*
 * Button and refund-note texts and colors, each defaulting to an empty string.
 */
package app.wallet.widget

data class Cta(
    val buttonText: String = "",
    val buttonColor: String = "",
    val refundNoteBackgroundColor: String = "",
    val refundNoteTextColor: String = "",
    val refundNote: String = "",
    val buttonTextColor: String = ""
)
