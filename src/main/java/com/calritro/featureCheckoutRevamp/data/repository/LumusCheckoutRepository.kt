/*
 * Declares a suspending fetch of checkout details for a recharge amount, with the result wrapped
 * in ApiResult.
 */
package com.calritro.featureCheckoutRevamp.data.repository

import app.recharge.domain.PaymentCheckoutDataDomain
import network.ApiResult

interface LumusCheckoutRepository {
    /**
     * Only rechargeAmount must be supplied; the other four have defaults, the nullable ones null.
     */
    suspend fun getCheckOutDetails(
        rechargeAmount: Double,
        walletCoupon: String = "",
        pageSource: String? = null,
        wallet: Boolean? = null,
        donation: Boolean? = null
    ): ApiResult<PaymentCheckoutDataDomain>
}
