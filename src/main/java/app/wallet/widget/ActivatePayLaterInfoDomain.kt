/*
 * Groups a heading, subheading, toggle flag and optional info-icon details.
 */
package app.wallet.widget

data class ActivatePayLaterInfoDomain(
    val infoIconDetails: InfoIconDetailsDomain?,
    val toggle: Boolean,
    val heading: String,
    val subHeading: String
)
