/*
 * Carries one labelled count plus its dot colour as a Long.
 */
package com.calritro.featuremoonphase.presentation

data class MonthStatUiModel(
    val label: String,
    val count: Int,
    val dotColorHex: Long
)
