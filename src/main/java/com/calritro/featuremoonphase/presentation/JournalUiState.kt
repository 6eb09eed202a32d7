/*
 * Immutable state for the journal screen: prompt copy, the user's text, the submitted flag and
 * consultant loading. The defaults describe an empty, unsubmitted screen.
 */
package com.calritro.featuremoonphase.presentation

data class JournalUiState(
    val heading: String = "",
    val description: String = "",
    val placeholder: String = "",
    val suggestions: List<String> = emptyList(),
    val cta: String = "",
    val chartFooter: String = "",
    val text: String = "",
    val submitted: Boolean = false,
    val isLoadingConsultant: Boolean = false,
    val questionConsultant: QuestionConsultantUiState? = null,
)
