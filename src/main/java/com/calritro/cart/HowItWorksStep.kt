package com.calritro.cart

/**
 * One step of a product's "how it works" list; title and description may hold HTML markup.
 */
data class HowItWorksStep(
    val title: String,
    val description: String
)
