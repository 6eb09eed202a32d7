package app.auth.transaction

import app.auth3.AuthMethod
import app.auth3.PriradorResponse
import app.otp.AuthRepository2
import com.prirador.v2.android.sdk.main.a_2
import com.prirador.v2.android.sdk.main.b_2
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import com.prirador.v2.android.sdk.utils.c_2
import kotlinx.coroutines.launch
import org.json.JSONObject

class TransactionStatusObserver(
    private val userAuthApiRepository: AuthRepository2,
    private val getTransactionStatusUseCase: TransactionPoller
) {

    /**
     * Returns at once. onComplete runs later inside the coroutine launched on b_2.t_3.a(), on
     * whatever dispatcher that scope uses.
     */
    fun observeTransactionStatus(
        queryParams: Map<String, Any>,
        onComplete: (PriradorResponse) -> Unit
    ) {
        b_2.t_3.a().launch {
            // If verifyOtp throws, the exception leaves the coroutine and onComplete is never
            // called.
            val verifyResult = userAuthApiRepository.verifyOtp(
                queryParams,
                a_2.a_5.P()
            )

            when (verifyResult) {
                is c_2.a_2 -> {
                    val errResp = verifyResult.b()?.optJSONObject("response")
                        ?: JSONObject()
                    // With no payload the status is 500. A payload without "statusCode" gives 0
                    // from optInt.
                    val sc = verifyResult.b()?.optInt("statusCode") ?: 500
                    onComplete(
                        PriradorResponse.verifySuccess(
                            statusCode = sc,
                            response = errResp,
                            authType = a_2.a_5.x()
                        )
                    )
                }

                is c_2.b_2 -> {
                    // Polling is stopped only here, before onComplete is invoked. The other branch
                    // leaves the poller running.
                    getTransactionStatusUseCase.stopPolling()
                    // A null result still completes with status 200 and null responseData. Unlike
                    // the use case, no uid is passed on.
                    val data = verifyResult.a() as TransactionStatusResponse?
                    val successResp = data?.oneTap?.toJson()
                    onComplete(
                        PriradorResponse(
                            authMethod = AuthMethod.ONETAP,
                            responseData = successResp,
                            statusCode = 200
                        )
                    )
                }
            }
        }
    }
}
