package com.calritro.featureinsights.data.repository

interface InsightsRepository {
    /**
     * Result is untyped Any?, so callers must cast it and handle null.
     */
    suspend fun fetchInsights(networkSource: Long): Any?
}
