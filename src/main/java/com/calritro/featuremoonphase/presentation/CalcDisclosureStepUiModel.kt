/*
 * Carries one numbered step's heading, body and optional table markup as strings.
 */
package com.calritro.featuremoonphase.presentation

data class CalcDisclosureStepUiModel(
    val number: String,
    val headingHtml: String,
    val bodyHtml: String,
    val categoryTableHtml: String?,
)
