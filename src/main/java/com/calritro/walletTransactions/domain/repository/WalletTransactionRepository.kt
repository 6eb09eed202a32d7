/*
 * Declares the wallet ledger operations: fetching a ledger page, hiding an entry, reading a
 * summary and renewing an expiry. Summary returns one ApiResult directly; the others return a Flow
 * of ApiResult states.
 */
package com.calritro.walletTransactions.domain.repository

import com.calritro.walletTransactions.data.dto.HideLedgerRequestBody
import kotlinx.coroutines.flow.Flow
import network.ApiResult
import wallet.expiry.ExpiryDomainModel

interface WalletTransactionRepository {
    suspend fun getLedgerPage(
        userId: String,
        page: Int,
        size: Int,
        timeZone: String?
    ): Flow<ApiResult<ExpiryDomainModel?>>

    suspend fun hideLedgerEntry(ledgerId: Long, request: HideLedgerRequestBody): Flow<ApiResult<Any?>>

    suspend fun getSummary(userId: Long): ApiResult<Any?>

    /**
     * Takes the user id as a Long, while getLedgerPage takes it as a String.
     */
    suspend fun renewExpiry(
        userId: Long,
        ledgerId: Long,
        cashType: String
    ): Flow<ApiResult<Any?>>

}
