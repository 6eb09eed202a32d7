package com.calritro.featureCheckoutRevamp.data.repository

interface LumusPaymentMethodsRepository {
    /**
     * The result is typed Any, so callers must cast it. couponCode and referrer default to null.
     */
    suspend fun getPaymentMethods(
        userId: Long,
        page: Int,
        query: String,
        amount: Double,
        currencyId: Int,
        currency: String,
        countryCode: String,
        couponCode: String? = null,
        referrer: String? = null,
        isDirect: Boolean = false
    ): Any
}
