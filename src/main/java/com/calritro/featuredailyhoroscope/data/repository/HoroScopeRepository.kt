package com.calritro.featuredailyhoroscope.data.repository

import app.astro.model.HoroscopeResponse
import com.calritro.featuredailyhoroscope.RequestBody
import network.ApiResult

interface HoroScopeRepository {
    /**
     * Callers check the returned result for success or failure.
     */
    suspend fun getUserHoroScope(requestBody: RequestBody): ApiResult<HoroscopeResponse>
}
