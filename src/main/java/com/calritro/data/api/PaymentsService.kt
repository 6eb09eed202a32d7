/*
 * Declares the wallet calls. They fetch the wallet breakup and a paged summary of cash expiry,
 * renew an expiring ledger entry, and hide a ledger entry. Each takes the user or ledger id as a
 * query or path value.
 */
package com.calritro.data.api

import com.calritro.authPackage.data.dto.BaseResponseDto
import com.calritro.walletTransactions.data.dto.ExpiryResponseDto
import com.calritro.walletTransactions.data.dto.HideLedgerRequestBody
import com.calritro.walletTransactions.data.dto.RenewCashBackExpiryDto
import com.calritro.walletTransactions.data.dto.WalletBreakUpDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getCashExpiry sends the time zone as the time_zone header, not as a query value. hideLedgerEntry
 * puts ledgerId into the URL path and sends HideLedgerRequestBody with PATCH.
 */
interface PaymentsService {

    /**
     * The userId argument is a Long here, while getCashExpiry takes its userId as a String.
     */
    @GET("user/wallet")
    suspend fun getUserWalletBreakUp(
        @Query("userId") userId: Long
    ): Response<WalletBreakUpDTO>?

    @GET("api/cash-expiry/summary")
    suspend fun getCashExpiry(
        @Header("time_zone") timezone: String,
        @Query("userId") userId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ExpiryResponseDto>?

    @POST("api/cash-expiry/renew-cash")
    suspend fun renewExpiry(
        @Query("userId")userId:Long,
        @Query("ledgerId")ledgerId:Long,
        @Query("cashType")cashType:String
    ): Response<RenewCashBackExpiryDto>?

    @PATCH("api/cash-expiry/ledger/{ledgerId}/hidden")
    suspend fun hideLedgerEntry(
        @Path("ledgerId") ledgerId: Long,
        @Body requestBody: HideLedgerRequestBody
    ): Response<BaseResponseDto>

}
