package com.calritro.featuremoonphase.presentation

/** Expandable disclosure listing calculation steps. */
data class CalcDisclosureUiModel(
    val caption: String,
    val expandLabel: String,
    val collapseLabel: String,
    val steps: List<CalcDisclosureStepUiModel>,
    val footerHtml: String,
)
