package com.calritro.featuremoonphase.presentation

/** One category tab above the month calendar: its key, its label and its emoji. */
data class CategoryTabUiModel(
    val key: String,
    val label: String,
    val icon: String,
)
