/*
 * Holds toShowVerticalUpi, false by default, and proceedButtonStyle, empty by default.
 */
package app.wallet.items

data class ExperimentsConfigDomain (
    val toShowVerticalUpi: Boolean = false,
    val proceedButtonStyle: String = ""
)
