package com.calritro.featureinsights.data.repository

interface PayWallRepository {
    /**
     * Returns untyped Any?; callers cast the result and must allow for null.
     */
    suspend fun getPayWallConfigs(
        networkSource: Int,
        dynamicParam: String,
        productOfferId: Long,
        userFlowType: String
    ): Any?
}
