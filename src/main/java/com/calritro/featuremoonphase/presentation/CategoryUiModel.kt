/*
 * Carries one category row: an emoji icon, name, value text, and a progress bar's fraction, colour
 * and label.
 */
package com.calritro.featuremoonphase.presentation

data class CategoryUiModel(
    val iconEmoji: String,   // emoji string
    val categoryName: String,
    val valueText: String,
    val progressFraction: Float,
    val progressColorHex: Long,
    val progressLabel: String,
)
