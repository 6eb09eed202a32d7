/*
 * Turns callback-style one-tap results into a value a coroutine can await. startAuthentication
 * creates a CompletableDeferred and stores it in pendingResult, and onSuccess, onFailure and
 * onVerificationRequired complete it with an (error, data) pair. verify turns that pair into a
 * JSON payload under "ssoSdkResponse" and passes it, with the transaction poller, to the session
 * use case. initiate reports an exception the same way. startAuthentication must run before any
 * callback fires, because each callback dereferences pendingResult with !!.
 */
package app.auth.transaction

import app.auth3.AuthMethod
import app.auth3.PriradorResponse
import com.prirador.longclaw.tc.OTOAuthData
import com.prirador.longclaw.tc.OTOAuthError
import com.prirador.longclaw.tc.PriradorTrueCaller
import com.prirador.longclaw.tc.TrueCallerResultListener
import com.prirador.v2.android.sdk.main.PriradorSdkImpl
import com.prirador.v2.android.sdk.usecase.UseCaseProvider
import com.prirador.v2.android.sdk.utils.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Receives Truecaller one-tap results and reports them to the SSO verification flow.
 */

class TrueCallerAuthenticator (
    private val useCaseProvider: UseCaseProvider,
):
    TrueCallerResultListener {
    suspend fun requestVerificationCode(mobile: String) : String {
        return priradorTrueCaller.getVerificationCode(mobile)
    }
    /**
     * Shared by startAuthentication and the callbacks; each startAuthentication call replaces it,
     * so only the most recent deferred receives a result.
     */
    private var pendingResult: CompletableDeferred<Pair<OTOAuthError?, OTOAuthData?>>? = null

    private val priradorTrueCaller = PriradorTrueCaller()

    override suspend fun startAuthentication(): CompletableDeferred<Pair<OTOAuthError?, OTOAuthData?>> {
        return CompletableDeferred<Pair<OTOAuthError?, OTOAuthData?>>().apply {
            pendingResult = this
        }
    }

    override fun onFailure(error: OTOAuthError) {
        pendingResult!!.complete(Pair(error,null))
    }

    override fun onSuccess(data: OTOAuthData) {
        Logger.log(data.toString());
        pendingResult!!.complete(Pair(null,data))
    }

    override fun onVerificationRequired(error: OTOAuthError?) {
        pendingResult!!.complete(Pair(error,null))
    }

    suspend fun initiate(e: Exception) : PriradorResponse {
        val oneTapAuthUseCase =  useCaseProvider.getSessionUseCase()
        val deviceInfoUseCase = useCaseProvider.getTransactionPoller()
        val errorJson = ErrorResponses.toJson(e)
        // The report is launched in the app scope, so initiate returns its fixed 400 response
        // without waiting for resolveAuthResult.
        PriradorSdkImpl.appScope.launch {
            oneTapAuthUseCase.resolveAuthResult(mapOf("ssoSdkResponse" to errorJson.toString()),
                deviceInfoUseCase)
        }
        return PriradorResponse(responseType = AuthMethod.INITIATE, response = errorJson, statusCode = 400)
    }

    suspend fun verify(result: Pair<OTOAuthError?, OTOAuthData?>, loginUriCallback: (String) -> Unit) : PriradorResponse {
        val jsonObject = JSONObject()
        val oneTapAuthUseCase =  useCaseProvider.getSessionUseCase()
        val deviceInfoUseCase = useCaseProvider.getTransactionPoller()
        // A null data half counts as failure even when the error half is also null; in that case a
        // fixed message and the code "15001" are sent.
        if (result.second == null) {
            jsonObject.put("success", false)
            if (result.first != null) {
                jsonObject.put("errorMessage", result.first!!.errorMessage)
                jsonObject.put("errorCode", result.first!!.errorCode.toString())
            } else {
                jsonObject.put("errorMessage", "truecaller sdk null error");
                jsonObject.put("errorCode", "15001")
            }
            Logger.log("verifying in truecaller error");
            // On failure the report runs in the background and the method returns at once, whereas
            // the success path below waits for resolveAuthResult.
            PriradorSdkImpl.appScope.launch {
                oneTapAuthUseCase.resolveAuthResult(mapOf("ssoSdkResponse" to jsonObject.toString()),
                    deviceInfoUseCase)
            }
            return ErrorResponses.toResult(result.first)
        } else {
            val data = result.second
            jsonObject.put("success", true)
            jsonObject.put("code", data!!.authorizationCode)
            jsonObject.put("codeVerifier", priradorTrueCaller.getCodeVerifier())
            jsonObject.put("state", data.state)
        }

        val response = oneTapAuthUseCase.resolveAuthResult(mapOf("ssoSdkResponse" to jsonObject.toString()),
            deviceInfoUseCase)
        // When the second element of resolveAuthResult's pair is non-null, it is passed to
        // loginUriCallback before the first element is returned.
        response.second?.let { loginUriCallback(it) }
        return response.first
    }

}
