/*
 * Declares suspend calls that fetch a compatibility result for a request body and a user's
 * compatibility details by id, each wrapped in ApiResult.
 */
package com.calritro.featuredailycompatibility.data.repository

import com.calritro.featuredailycompatibility.data.CompatibilityResponse
import compatibility.CompatibilityResultResponse
import network.ApiResult

import com.calritro.featuredailycompatibility.data.RequestBodyCompatibility

interface DailyCompatibilityRepository {
    suspend fun getCompatibilityResult(requestBody: RequestBodyCompatibility): ApiResult<CompatibilityResultResponse>
    suspend fun getUserDetailsForCompatibility(userId: Long): ApiResult<CompatibilityResponse>
}
