/*
 * Pairs a user's name with an avatar URL string, compared by value.
 */
package app.astro.model

data class User(val name: String, val avatarUrl: String)
