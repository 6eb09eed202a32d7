package com.calritro.featuremoonphase.data.repository

import com.calritro.featuremoonphase.data.model.MoonPhaseDailyRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseSaveBirthDetailsRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekRequest

/**
 * Every call returns Any?, so callers must check the runtime type before use. A null result is
 * allowed for any fetch and for the save.
 */
interface MoonPhaseRepository {
    suspend fun fetchPersonalPhase(
        userId: Long,
        profileName: String,
        birthDate: String,
        birthTime: String,
        birthPlace: String
    ): Any?

    suspend fun fetchBirthPhaseLookup(
        userId: Long,
        birthDate: String,
        birthTime: String,
        birthPlace: String
    ): Any?

    suspend fun fetchMonthPhases(request: MoonPhaseMonthRequest): Any?

    suspend fun fetchWeekPhases(request: MoonPhaseWeekRequest): Any?

    suspend fun fetchDailyPhase(request: MoonPhaseDailyRequest): Any?

    suspend fun saveMoonPhaseBirthDetails(request: MoonPhaseSaveBirthDetailsRequest): Any?
}
