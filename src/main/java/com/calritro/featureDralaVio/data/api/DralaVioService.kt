/*
 * Retrofit interface with two suspend calls, one to read reward config and one to redeem a reward.
 * Both send rewardType as a query parameter that defaults to DAILY_STREAK.
 */
package com.calritro.featureDralaVio.data.api

import com.calritro.featureDralaVio.data.model.RewardConfigResponse
import com.calritro.featureDralaVio.data.model.RewardRedeemResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DralaVioService {

    @GET("reward/config")
    suspend fun getRewardConfig(
        @Query("rewardType") rewardType: String = "DAILY_STREAK"
    ): Response<RewardConfigResponse>

    /**
     * The redeem id travels as a query parameter, not a body. Non-2xx replies come back inside
     * Response, so callers check its status.
     */
    @POST("reward/redeem")
    suspend fun redeemReward(
        @Query("rewardType") rewardType: String = "DAILY_STREAK",
        @Query("id") id: Long
    ): Response<RewardRedeemResponse>
}
