/*
 * Models five effect types: OpenProfile and InitiateChat carry the consultant DTO to act on, while
 * Dismiss, Back and Refresh are data-free singletons.
 */
package com.calritro.featuremoonphase.presentation.viewmodel

import com.calritro.featuremoonphase.data.model.MoonPhaseConsultantDataDto

sealed interface MoonPhaseEffect {
    data class OpenProfile(val consultantDto: MoonPhaseConsultantDataDto) : MoonPhaseEffect
    data class InitiateChat(val consultantDto: MoonPhaseConsultantDataDto) : MoonPhaseEffect
    object Dismiss : MoonPhaseEffect
    object Back : MoonPhaseEffect
    object Refresh : MoonPhaseEffect
}
