package com.calritro.featureCheckoutRevamp.data.repository

interface LumusPaymentMethodsRepository {
    /**
     * The result is typed Any, so callers must cast it. couponCode and referrer default to null.
     */
    suspend fun getPaymentMethods(
        userId: Long,
        deviceType: Int,
        timezone: String,
        rechargeAmount: Double,
        appType: Int,
        installedApps: String,
        appVersion: String,
        pageSource: String? = null,
        pageSubSource: String? = null,
        fetchLogos: Boolean = false
    ): Any
}
