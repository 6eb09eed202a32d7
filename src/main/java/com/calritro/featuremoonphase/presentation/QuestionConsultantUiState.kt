/*
 * Bundles the display strings for one consultant card with the consultant data object itself.
 */
package com.calritro.featuremoonphase.presentation

import com.calritro.featuremoonphase.data.model.MoonPhaseConsultantDataDto

data class QuestionConsultantUiState(
    val title: String,
    val name: String,
    val rate: String,
    val rating: String,
    val imageUrl: String,
    val ctaText: String,
    val description: String,
    val dto: MoonPhaseConsultantDataDto
)
