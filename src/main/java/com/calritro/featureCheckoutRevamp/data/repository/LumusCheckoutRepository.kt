package com.calritro.featureCheckoutRevamp.data.repository

interface LumusCheckoutRepository {
    /**
     * currency defaults to an empty string, not null; the Boolean flags default to null rather
     * than false.
     */
    suspend fun getCheckOutDetails(
        amount: Double,
        currency: String = "",
        couponCode: String? = null,
        allowDirectCheckout: Boolean? = null,
        shouldShowUPIPreselection: Boolean? = null

        ): Any
}
