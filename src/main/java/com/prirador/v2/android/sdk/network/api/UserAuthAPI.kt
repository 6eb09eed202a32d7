/*
 * Declares the Retrofit endpoints for the authorization flow. Each path except getState ends in
 * the transaction state. Every call except postIntent and getTransactionStatus sends a query map,
 * and postIntent is the only POST, sending a request body.
 */
package com.prirador.v2.android.sdk.network.api

import com.prirador.v2.android.sdk.network.model.IntentResponse
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.network.model.PostIntentRequestBody
import com.prirador.v2.android.sdk.network.model.StateApiResponse
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface UserAuthAPI {

    @GET("/v2/state")
    suspend fun getState(
        @QueryMap queryMap: Map<String, String>
    ): Response<StateApiResponse>

    @GET("/v3/lp/user/transaction/code/{state}")
    suspend fun verifySSOCode(
        @Path("state") state: String,
        @QueryMap queryMap: Map<String, String>
    ): Response<TransactionStatusResponse>

    @GET("/v3/lp/user/transaction/otp/{state}")
    suspend fun verifyOtp(
        @Path("state") state: String,
        @QueryMap queryMap: Map<String, String>
    ): Response<TransactionStatusResponse>

    @POST("/v3/lp/user/transaction/intent/{state}")
    suspend fun postIntent(
        @Path("state") state: String, @Body body: PostIntentRequestBody
    ): Response<IntentResponse>

    @GET("/v3/lp/user/transaction/silent-auth-status/{state}")
    suspend fun getSNATransactionStatus(
        @Path("state") state: String,
        @QueryMap queryMap: Map<String, String>
    ): Response<TransactionStatusResponse>

    /**
     * Takes no query map, unlike the silent-auth variant.
     */
    @GET("/v3/lp/user/transaction/status/{state}")
    suspend fun getTransactionStatus(
        @Path("state") state: String
    ): Response<TransactionStatusResponse>

    @GET("/v2/lp/merchant/config/{state}")
    suspend fun getMerchantConfig(
        @Path("state") state: String,
        @QueryMap queryMap: Map<String, String>
    ): Response<MerchantConfigResponse>

    /**
     * These prefixes leave out the state segment, so ApiLoggingInterceptor can match them with
     * startsWith for any state; for example, "/v3/lp/user/transaction/status/abc" matches the
     * first entry. Changing the status or silent-auth-status paths above needs this list updated
     * too, or successful polls start being logged.
     */
    companion object StatusPaths{
        val paths = arrayOf(
            "/v3/lp/user/transaction/status",
            "/v3/lp/user/transaction/silent-auth-status"
        )
    }
}
