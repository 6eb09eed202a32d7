/*
 * Pairs a popup message with its button labels; both are required.
 */
package app.videoscreen.mapper

data class UserConfirmationPopUpDomain(
    val text : String,
    val buttons : ButtonDomain
)
