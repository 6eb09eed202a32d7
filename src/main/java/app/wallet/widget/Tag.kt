/*
 * Holds a tag's text, colours and image as an immutable value.
 */
package app.wallet.widget

data class Tag(
    val text: String = "",
    val backgroundColor: String = "",
    val textColor: String = "",
    val image: String = "",
)
