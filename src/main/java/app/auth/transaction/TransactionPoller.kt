/*
 * Polls the transaction status at a fixed interval until a timeout or a final outcome, publishing
 * outcomes as PriradorResponse values on one StateFlow and the user's uid on another. startPolling
 * drives a suspend loop that calls checkTransactionStatus, which maps the reported status to a
 * failure, delivery-status, fallback or one-tap response. The onPolled callback clears the shared
 * polling flag to end the loop, and stopPolling clears the same flag from outside. Both start and
 * stop reset the result flow to null.
 */
package app.auth.transaction

import app.auth3.AuthMethod
import app.auth3.PriradorResponse
import app.otp.AuthRepository2
import com.prirador.v2.android.sdk.main.PriradorSdk
import com.prirador.v2.android.sdk.network.model.TimerSettings
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import com.prirador.v2.android.sdk.utils.ApiResult
import com.prirador.v2.android.sdk.utils.JsonHelper
import com.prirador.v2.android.sdk.utils.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

class TransactionPoller(private val repository: AuthRepository2) {

    private var polling = true

    private val _resultStateFlow = MutableStateFlow<PriradorResponse?>(null)
    val resultStateFlow = _resultStateFlow.asStateFlow()

    private val _userIdState = MutableStateFlow("")
    val userIdStateFlow = _userIdState.asStateFlow()

    private suspend fun checkTransactionStatus(onPolled: () -> Unit) {
        // A check that runs after polling has stopped returns without making a request.
        if (!polling) return
        when (val result = repository.fetchTransactionStatus(PriradorSdk.loginState)) {
            is ApiResult.SuccessResult -> {
                val transactionData = result.value as TransactionStatusResponse?
                transactionData?.let { data ->
                    val authDetail = data.authDetail ?: return@let
                    val status = authDetail.status ?: return@let

                    when (status) {
                        "FAILED" -> {
                            // Handling master case for truecaller errors
                            if (authDetail.communicationMode == "TRUE_CALLER") {
                                Logger.log("polling stopped and error message send in case of truecaller")
                                onPolled()
                                val jsonObject = JsonHelper.createErrorJson(
                                    errorCode = "400",
                                    errorMessage = authDetail.errorDetails ?: "Something Went Wrong"
                                )
                                jsonObject.put("authType", PriradorSdk.authType)
                                _resultStateFlow.value = PriradorResponse(
                                    AuthMethod.VERIFY,
                                    jsonObject,
                                    400
                                )
                            } else {
                                // A failure outside the TRUE_CALLER mode clears the result and
                                // leaves polling running.
                                _resultStateFlow.value = null
                            }
                        }

                        "PENDING" -> {
                            // The first reported mode is only recorded; a later change means a fallback
                            if (PriradorSdk.communicationMode == "NA") {
                                // The return leaves the whole check, so the delivery checks below
                                // are skipped on this poll.
                                PriradorSdk.updateCommunicationMode(authDetail.communicationMode ?: "NA")
                                return
                            }
                            // A null mode from the server is stored as an empty string and still
                            // counts as a change. If the same poll also reports delivery, the
                            // delivery-status response below replaces the fallback. A collector
                            // may then see only the later value.
                            if (PriradorSdk.communicationMode != authDetail.communicationMode) {
                                PriradorSdk.updateCommunicationMode(authDetail.communicationMode ?: "")
                                _resultStateFlow.value = buildFallbackResult(data)
                            }
                            // Only a delivered OTP stops polling; other channels keep polling
                            // until SUCCESS or the timeout.
                            if (authDetail.channel == "OTP" && authDetail.communicationDelivered) {
                                onPolled()
                            }
                            if (authDetail.communicationDelivered && authDetail.communicationMode != null && authDetail.channel != null) {
                                val jsonObject = JSONObject()
                                jsonObject.put("deliveryChannel", authDetail.communicationMode)
                                jsonObject.put("communicationDelivered", true)
                                jsonObject.put("authType", authDetail.channel)
                                _resultStateFlow.value = PriradorResponse(
                                    AuthMethod.DELIVERY_STATUS,
                                    jsonObject,
                                    200
                                )
                            }
                        }

                        "SUCCESS" -> {
                            onPolled()
                            // The uid is published before the one-tap response, so a collector of
                            // the result can read the matching user id.
                            _userIdState.value = authDetail.user.uid
                            _resultStateFlow.value = PriradorResponse(
                                AuthMethod.ONETAP,
                                data.oneTap?.toJson(),
                                200
                            )
                        }
                    }
                }

            }

            else -> {}
        }
    }

    private fun buildFallbackResult(data: TransactionStatusResponse): PriradorResponse {
        val jsonObject = JSONObject()
        jsonObject.put("requestId", data.authDetail.token)
        jsonObject.put("deliveryChannel", data.authDetail.communicationMode)
        jsonObject.put("channel", PriradorSdk.authType)
        jsonObject.put("authType", PriradorSdk.authType)
        return PriradorResponse(AuthMethod.FALLBACK_TRIGGERED, jsonObject, 200)
    }

    /**
     * With null settings the loop uses 3000 ms steps and a 60000 ms limit. pollingTime takes the
     * values 0, 3000 and so on up to 60000, and each of them passes the test. That gives 21
     * checks, the last at about 63 s.
     */
    suspend fun startPolling(settings: TimerSettings?) {
        polling = true
        _resultStateFlow.value = null
        var pollingTime = 0L

        while (pollingTime <= (settings?.timeout ?: 60000) && polling) {
            delay(settings?.interval ?: 3000)
            // Clearing the flag here ends the loop at its next test, after pollingTime has been
            // advanced.
            checkTransactionStatus { polling = false }
            pollingTime += (settings?.interval ?: 3000)
        }
    }

    /**
     * Clears the flag, so a loop waiting in delay makes no request on its next check.
     */
    fun stopPolling() {
        polling = false
        _resultStateFlow.value = null
    }
}
