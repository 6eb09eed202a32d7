/*
 * Immutable record for a gift item with image links, integer price and an active flag.
 */
package app.teldetra.model

data class Gift(
    val id: Int,
    val productName: String,
    val productPic: String,
    val gifUrl: String,
    val price: Int,
    val active: Boolean
)
