/*
 * Plain holder of a title, icon and subtitle, all non-null strings.
 */
package app.home.model

data class GroupConfig(
    val title: String,
    val icon: String,
    val subtitle: String
)
