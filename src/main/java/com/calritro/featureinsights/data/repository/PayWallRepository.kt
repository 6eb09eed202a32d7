/*
 * Declares a suspending lookup of a paywall offer by paywall id, Google product id, user id and
 * payment origin, wrapped in ApiResult.
 */
package com.calritro.featureinsights.data.repository

import com.calritro.featureinsights.data.model.PaywallOffer
import network.ApiResult

interface PayWallRepository {
    suspend fun getPayWallConfigs(
        paywallId: Int,
        googleProductId: String,
        userId: Long,
        paymentFrom: String
    ): ApiResult<PaywallOffer>
}
