package com.calritro.featureDralaVio.data.repository

/**
 * Failures come back as Result values instead of being thrown to the caller.
 */
interface DralaVioRepository {
    suspend fun loadStatus(): Result<DralaVio>
    /**
     * redeemId identifies the single reward being claimed.
     */
    suspend fun claimReward(redeemId: Long): Result<DralaVioClaimResult>
}
