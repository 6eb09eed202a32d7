/*
 * Verifies an SSO code through the repository, using the SDK's current login state, and turns the
 * ApiResult into a PriradorResponse paired with an optional uid. On error, the JSON's response
 * object and statusCode go to PriradorResponse.verifySuccess and no uid is returned. On success,
 * the poller is stopped first, then the one-tap payload is wrapped with status 200 and paired with
 * the user's uid.
 */
package app.auth.transaction

import app.auth3.AuthMethod
import app.auth3.PriradorResponse
import app.otp.AuthRepository2
import com.prirador.v2.android.sdk.main.PriradorSdk
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import com.prirador.v2.android.sdk.utils.ApiResult
import org.json.JSONObject

/**
 * Wraps the repository's SSO-code verification and maps either result branch of ApiResult to an
 * PriradorResponse.
 */
class OneTapAuthUseCase(
    private val userAuthApiRepository: AuthRepository2
) {
    // Returns the auth response paired with the user's uid, which is only present on success
    suspend fun resolveAuthResult(
        queryParam: Map<String, String>,
        transactionPoller: TransactionPoller
    ): Pair<PriradorResponse, String?> {

        val result = userAuthApiRepository.verifySsoCode(
            queryParam,
            PriradorSdk.loginState
        )

        return when (result) {
            is ApiResult.ErrorResult -> {
                val err = result.json
                // When json is null, the response is an empty JSONObject and the status code is
                // 500. When json exists but lacks statusCode, optInt gives 0, not 500.
                val response = err?.optJSONObject("response") ?: JSONObject()
                val statusCode = err?.optInt("statusCode") ?: 500
                val verifySuccess = PriradorResponse.verifySuccess(
                    statusCode = statusCode,
                    response = response,
                    authType = PriradorSdk.authType
                )
                verifySuccess to null
            }

            is ApiResult.SuccessResult -> {
                // The poller is stopped only in this branch. On error it is left running.
                transactionPoller.stopPolling()

                // The cast to a nullable type lets null through, so a null value, oneTap or uid
                // gives a null payload or null uid. A non-null value of another type would throw
                // ClassCastException.
                val data = result.value as TransactionStatusResponse?
                val oneTapData = data?.oneTap?.toJson()
                val authResponse = PriradorResponse(
                    responseType = AuthMethod.ONETAP,
                    response = oneTapData,
                    statusCode = 200
                )

                authResponse to data?.authDetail?.user?.uid
            }
        }
    }
}
