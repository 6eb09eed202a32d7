package com.calritro.cart

/**
 * One benefit of a remedy: its title (shown in the icon view) and its description, which may hold
 * HTML markup.
 */
data class RemedyBenefit(
    val title: String,
    val description: String
)
