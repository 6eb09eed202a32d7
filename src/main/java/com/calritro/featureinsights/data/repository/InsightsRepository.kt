/*
 * Declares a suspending fetch of one user's horoscope insights, wrapped in ApiResult.
 */
package com.calritro.featureinsights.data.repository

import app.insights.mapper.HoroscopeResponse
import network.ApiResult

interface InsightsRepository {
    suspend fun fetchInsights(userId: Long): ApiResult<HoroscopeResponse>
}
