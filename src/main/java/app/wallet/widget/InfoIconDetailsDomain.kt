/*
 * Content behind an info icon: a title, a subheading and a list of points.
 */
package app.wallet.widget

data class InfoIconDetailsDomain(
    val title: String,
    val infoPoint: List<String>,
    val subHeading: String
)
