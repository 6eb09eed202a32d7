/*
 * Holds a user's display name and avatar image URL.
 */
package app.insights.mapper

data class User(
    val name: String,
    val avatarUrl: String
)
