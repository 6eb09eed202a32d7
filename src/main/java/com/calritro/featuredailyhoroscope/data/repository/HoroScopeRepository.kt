package com.calritro.featuredailyhoroscope.data.repository

import com.calritro.featuredailyhoroscope.RequestBody

interface HoroScopeRepository {
    /**
     * Callers check the returned Result for success or failure.
     */
    suspend fun getUserHoroScope(requestBody: RequestBody): Result<DailyHoroScopeDto>
}
