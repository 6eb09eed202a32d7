/*
 * Holds display-ready consultant text that defaults to empty strings, plus an optional consultant
 * DTO that is null by default.
 */
package com.calritro.featuremoonphase.presentation

import com.calritro.featuremoonphase.data.model.MoonPhaseConsultantDataDto

data class ConsultantUiState(
    val title: String = "",
    val name: String = "",
    val rate: String = "",
    val rating: String = "",
    val imageUrl: String = "",
    val ctaText: String = "",
    val description: String = "",
    val dto: MoonPhaseConsultantDataDto? = null
)
