/*
 * Declares a suspending fetch of payment methods for a user, device, app version and recharge
 * amount, with the outcome wrapped in ApiResult.
 */
package com.calritro.featureCheckoutRevamp.data.repository

import app.wallet.items.PaymentMethodResponseDomain
import network.ApiResult

interface LumusPaymentMethodsRepository {
    /**
     * pageSource and pageSubSource default to null.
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
    ): ApiResult<PaymentMethodResponseDomain>
}
