/*
 * Mutable holder; its false and empty-string defaults allow a no-argument constructor.
 */
package app.teldetra.model

data class LastIntakeDetailsUsageForKundli(
    var isMobileNumMandateForChat: Boolean = false,
    var isMobileNumMandateForCall: Boolean = false,
    var mobile: String = "",
    var countrycode: String = ""
)
