package com.calritro.featureRituals.data.repository

import network.ApiResult
import app.rituals.RitualPage

interface RitualsRepository {
    suspend fun getRitualsBanner(bannerType: String): ApiResult<Any>

    /**
     * minPrice, maxPrice and searchQuery are nullable. All other filter arguments must always be
     * supplied.
     */
    suspend fun getRitualsData(
        pageNumber: Int,
        consultantId: Long,
        pageSize: Int,
        saleType: Int,
        timezone: String,
        categoryId: Long,
        minPrice: Long?,
        maxPrice: Long?,
        searchQuery: String?
    ): ApiResult<RitualPage>
}
