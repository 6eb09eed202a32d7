/*
 * Wraps the wallet calls on PaymentsService in ApiResult values for the domain layer. The summary
 * call is a one-shot suspend function run on the IO dispatcher. The ledger, hide and renew calls
 * instead return cold flows that emit Loading first and then one Success or Failure. Each path
 * maps the response body to a domain model and counts a call as successful only when the HTTP
 * status and the body's own status both succeed. Thrown exceptions become Failure values instead
 * of propagating.
 */
package wallet.repository

import app.wallet.WalletBreakUpDomain
import app.wallet.toWalletBreakUpDomain
import auth.domain.BaseResponseDomain
import auth.domain.toBaseResponseDomain
import com.google.gson.Gson
import com.calritro.atPayments.ResponseStatusChecker
import com.calritro.data.api.PaymentsService
import com.calritro.walletTransactions.data.dto.ErrorResponseDto
import com.calritro.walletTransactions.data.dto.HideLedgerRequestBody
import com.calritro.walletTransactions.domain.repository.WalletTransactionRepository
import network.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import wallet.expiry.ExpiryDomainModel
import wallet.expiry.toDomain
import wallet.expiry.RenewCashBackExpiryDomain
import wallet.expiry.toRenewCashBackExpiryDomain

class WalletTransactionRepositoryImpl(
    private val paymentService: PaymentsService
) : WalletTransactionRepository {

    /**
     * The caller gets the result directly, not as a flow, so no Loading state is produced for the
     * summary.
     */
    override suspend fun getSummary(userId: Long): ApiResult<WalletBreakUpDomain>  = withContext(Dispatchers.IO) {
        return@withContext try {
            // A null response makes the !! throw, and the catch below turns that into the generic
            // failure.
            val res = paymentService.getUserWalletBreakUp(userId)!!
            // Success needs an HTTP 2xx plus a non-null body status that ResponseStatusChecker
            // accepts. A 200 whose status is rejected therefore ends up in the HTTP code and
            // message branch.
            if (res.isSuccessful && res.body()?.status != null && with(ResponseStatusChecker) { res.body()?.status!!.isSuccess() }
            ) {
                val domainMap = res.body()
                if(domainMap!= null)
                    ApiResult.Success(domainMap.toWalletBreakUpDomain())
                else
                    ApiResult.Failure("Something Went Wrong")
            } else {
                ApiResult.Failure("HTTP ${res.code()}: ${res.message()}")
            }
        } catch (e: Exception) {
            // Any exception, including a null response, is reduced to this fixed text, whereas the
            // flow methods report e.toString().
            ApiResult.Failure("Something Went Wrong")
        }
    }



    // getCashExpiry
    override suspend fun getLedgerPage(
        userId: String,
        page: Int,
        size: Int,
        timeZone: String?
    ): Flow<ApiResult<ExpiryDomainModel>>   {
      // Nothing is requested until the flow is collected, and each new collection repeats the
      // call.
      return flow {
          emit(ApiResult.Loading())
            try {
                // A null timeZone is sent as an empty string.
                val res = paymentService.getCashExpiry(timeZone.orEmpty(), userId, page, size)!!
                if (res.isSuccessful) {
                    val data: ExpiryDomainModel? =
                        res.body()?.toDomain()
                    // The body status is compared case-insensitively, so "SUCCESS" passes. A
                    // missing body gives null data and takes the failure branch.
                    if(data != null && data.status.equals("success", ignoreCase = true)){
                        emit(ApiResult.Success(data))
                    }else{
                        // The server's reason is preferred over the generic message.
                        val msg = data?.reason ?: "Something Went Wrong"
                        emit(ApiResult.Failure(msg))
                    }
                } else {
                    emit(ApiResult.Failure("Something Went Wrong"))
                }
            } catch (e: Exception) {
                // The reported text is the exception's class name followed by its message.
                emit(ApiResult.Failure(e.toString()))
            }
      }
    }

    override suspend fun hideLedgerEntry(
        ledgerId: Long, request: HideLedgerRequestBody
    ): Flow<ApiResult<BaseResponseDomain>> {
        return flow {
            emit(ApiResult.Loading())
            try {
                // The response is used without a null assertion here, unlike the other calls.
                val res = paymentService.hideLedgerEntry(ledgerId, request)
                if (res.isSuccessful) {
                    val data: BaseResponseDomain? =
                        res.body()?.toBaseResponseDomain()

                    // Comparing with true means a null isSuccess counts as failure.
                    if(data != null && data.isSuccess == true){
                        emit(ApiResult.Success(data))
                    }else{
                        val msg = data?.reason ?: "Something Went Wrong"
                        emit(ApiResult.Failure(msg))
                    }
                } else {
                    emit(ApiResult.Failure("Something Went Wrong"))
                }
            } catch (e: Exception) {
                emit(ApiResult.Failure(e.toString()))
            }
        }
    }

    override suspend fun renewExpiry(
        userId: Long,
        ledgerId: Long,
        cashType: String
    ): Flow<ApiResult<RenewCashBackExpiryDomain>> {
        return flow {
            emit(ApiResult.Loading())
            try {
                val res = paymentService.renewExpiry(userId, ledgerId, cashType)!!
                if (res.isSuccessful) {
                    val data: RenewCashBackExpiryDomain? =
                        res.body()?.toRenewCashBackExpiryDomain()

                    // The same case-insensitive "success" rule as the ledger page applies here.
                    if(data != null && data.status.equals("success", ignoreCase = true)){
                        emit(ApiResult.Success(data))
                    } else{
                        val msg = data?.reason ?: "Something Went Wrong"
                        emit(ApiResult.Failure(msg))
                    }
                } else if (res.errorBody() != null) {
                    // Without an error body nothing further is emitted
                    try {
                        // The error body is parsed as JSON into ErrorResponseDto. A parse error
                        // goes to the inner catch, and a null result falls back to the generic
                        // message.
                        val errorResponse = Gson().fromJson(res.errorBody()?.charStream(), ErrorResponseDto::class.java)
                        emit(ApiResult.Failure(errorResponse?.reason ?: "Something Went Wrong"))
                    } catch (e: Exception) {
                        emit(ApiResult.Failure("Something Went Wrong"))
                    }
                }
            } catch (e: Exception) {
                emit(ApiResult.Failure(e.toString()))
            }
        }
    }
}
