package com.calritro.featureDralaVio.data.repository

import app.deals.RewardConfigDomain
import app.deals.RewardRedeemDomain
import network.ApiResult

/**
 * Failures come back as ApiResult.Failure values instead of being thrown to the caller.
 */
interface DralaVioRepository {
    suspend fun loadStatus(): ApiResult<RewardConfigDomain>
    /**
     * redeemId identifies the single reward being claimed.
     */
    suspend fun claimReward(redeemId: Long): ApiResult<RewardRedeemDomain>
}
