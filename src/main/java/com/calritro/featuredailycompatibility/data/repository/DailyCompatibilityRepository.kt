package com.calritro.featuredailycompatibility.data.repository

import com.calritro.featuredailycompatibility.data.RequestBodyCompatibility

interface DailyCompatibilityRepository {
    /**
     * Returns Any, so callers must type-check the result before use.
     */
    suspend fun getCompatibilityResult(requestBody: RequestBodyCompatibility): Any
    suspend fun getUserDetailsForCompatibility(userId: Long): Any
}
