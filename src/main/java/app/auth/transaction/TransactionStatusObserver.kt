/*
 * Runs OTP verification asynchronously and reports the outcome through a callback instead of a
 * return value. The coroutine calls verifyOtp with the SDK's login state. An error becomes
 * PriradorResponse.verifySuccess built from the JSON's response and statusCode. A success stops
 * the poller and delivers the one-tap payload with status 200. The branches mirror
 * OneTapAuthUseCase, except that verifyOtp is called instead of verifySsoCode and no uid is
 * produced.
 */
package app.auth.transaction

import app.auth3.AuthMethod
import app.auth3.PriradorResponse
import app.otp.AuthRepository2
import com.prirador.v2.android.sdk.main.PriradorSdk
import com.prirador.v2.android.sdk.main.PriradorSdkImpl
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import com.prirador.v2.android.sdk.utils.ApiResult
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * This class never starts the poller; it only stops it after a successful verification.
 */
class TransactionStatusObserver(
    private val userAuthApiRepository: AuthRepository2,
    private val getTransactionStatusUseCase: TransactionPoller
) {

    /**
     * Returns at once. onComplete runs later inside the coroutine launched on PriradorSdkImpl.appScope, on
     * whatever dispatcher that scope uses.
     */
    fun observeTransactionStatus(
        queryParams: Map<String, String>,
        onComplete: (PriradorResponse) -> Unit
    ) {
        // If verifyOtp or the cast below throws, the exception escapes inside the coroutine and
        // onComplete is never called.
        PriradorSdkImpl.appScope.launch {
            val verifyResult = userAuthApiRepository.verifyOtp(
                queryParams,
                PriradorSdk.loginState
            )

            when (verifyResult) {
                is ApiResult.ErrorResult -> {
                    val errResp = verifyResult.json?.optJSONObject("response")
                        ?: JSONObject()
                    // The defaults match OneTapAuthUseCase: 500 only when json itself is null, 0
                    // when json exists but has no statusCode.
                    val sc = verifyResult.json?.optInt("statusCode") ?: 500
                    onComplete(
                        PriradorResponse.verifySuccess(
                            statusCode = sc,
                            response = errResp,
                            authType = PriradorSdk.authType
                        )
                    )
                }

                is ApiResult.SuccessResult -> {
                    // Polling is halted before onComplete runs, so the callback already sees it
                    // stopped.
                    getTransactionStatusUseCase.stopPolling()
                    // A null value gives a null payload, while a non-null value of another type
                    // throws ClassCastException and skips the callback.
                    val data = verifyResult.value as TransactionStatusResponse?
                    val successResp = data?.oneTap?.toJson()
                    onComplete(
                        PriradorResponse(
                            responseType = AuthMethod.ONETAP,
                            response = successResp,
                            statusCode = 200
                        )
                    )
                }
            }
        }
    }
}
