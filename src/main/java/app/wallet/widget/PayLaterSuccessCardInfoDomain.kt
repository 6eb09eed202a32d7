/*
 * Success-card content: a result string, headings, a toggle flag and optional info-icon details.
 */
package app.wallet.widget

data class PayLaterSuccessCardInfoDomain(
    val result: String,
    val infoIconDetails: InfoIconDetailsDomain?,
    val toggle: Boolean,
    val heading: String,
    val subHeading: String
)
