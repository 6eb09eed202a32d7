package com.calritro.featuremoonphase.data.repository

import com.calritro.featuremoonphase.data.model.MoonPhaseConsultantResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseDailyRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseSaveBirthDetailsRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseSaveBirthDetailsResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekRequest
import network.ApiResult

/**
 * The week and daily calls hand back the raw response body, which the view model parses; the
 * others their parsed response. The two consultant lookups take the day as dd/MM/yyyy.
 */
interface MoonPhaseRepository {
    suspend fun fetchPersonalPhase(
        userId: Long,
        timeZone: String,
        appVersion: String,
        birthdate: String,
        question: String
    ): ApiResult<MoonPhaseConsultantResponseDto>

    suspend fun fetchBirthPhaseLookup(
        userId: Long,
        timeZone: String,
        appVersion: String,
        birthdate: String
    ): ApiResult<MoonPhaseConsultantResponseDto>

    suspend fun fetchMonthPhases(request: MoonPhaseMonthRequest): ApiResult<MoonPhaseMonthResponseDto>

    suspend fun fetchWeekPhases(request: MoonPhaseWeekRequest): ApiResult<String>

    suspend fun fetchDailyPhase(request: MoonPhaseDailyRequest): ApiResult<String>

    suspend fun saveMoonPhaseBirthDetails(request: MoonPhaseSaveBirthDetailsRequest): ApiResult<MoonPhaseSaveBirthDetailsResponseDto>
}
