package com.calritro.featureRituals.data.repository

import network.ApiResult
import app.rituals.RitualPage

interface RitualsRepository {
    suspend fun getRitualsBanner(bannerType: String): ApiResult<Any>

    /**
     * productTypeId, productTagId and query are nullable. All other filter arguments must always be
     * supplied.
     */
    suspend fun getRitualsData(
        appId: Int,
        languageId: Long,
        pageNo: Int,
        pageSize: Int,
        timezone: String,
        userId: Long,
        productTypeId: Long?,
        productTagId: Long?,
        query: String?
    ): ApiResult<RitualPage>
}
