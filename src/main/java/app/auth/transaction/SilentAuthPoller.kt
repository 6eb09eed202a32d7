/*
 * Races a resolveCellularUrl call on the given URL against polling of the transaction status. Both
 * run inside one coroutineScope, so both children finish or are cancelled before runSilentAuth
 * returns. Whichever finishes first decides the path: a poll that ends on SUCCESS or FAILED is
 * returned as is, while a URL result with a JSON payload, or a poll that times out, is sent to the
 * server as lapseMeta and that reply is mapped instead. On FAILED, both mapping paths update the
 * shared PriradorSdk auth type and communication mode, and the requestId field written at the
 * start of each run is read when building initiateSuccess responses.
 */
package app.auth.transaction

import app.auth3.AuthMethod
import app.auth3.PriradorResponse
import app.auth3.TokenAsIdUIdAndTimerSettings
import app.otp.AuthRepository2
import app.otp.EventReporter
import com.prirador.v2.android.sdk.main.PriradorSdk
import com.prirador.v2.android.sdk.network.model.TimerSettings
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import com.prirador.v2.android.sdk.utils.ApiResult
import com.prirador.v2.android.sdk.utils.Logger
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select
import org.json.JSONObject

class SilentAuthPoller(private val userAuthApiRepository: AuthRepository2) {

    /**
     * Holds the requestId of the latest runSilentAuth call and stays -1 until the first call sets
     * it; overlapping runs on one instance share this field.
     */
    private var requestId: Int = -1

    suspend fun runSilentAuth(
        url: String,
        timerSettings: TimerSettings,
        requestId: Int
    ): SNAUseCaseResponse? = coroutineScope {
        // Stored before either child starts, because the poll path and handleTransactionStatus
        // both read it from the field instead of taking it as a parameter.
        this@SilentAuthPoller.requestId = requestId


        // async api call
        val apiJob = async {
            Logger.log("sna api is in progress")
            val res = userAuthApiRepository.resolveCellularUrl(url)
            // The callback is reported as an event either way: with the JSON body when present,
            // otherwise with the plain value, or with a fixed text when that is null too.
            if(res.json != null) {
                val json = JSONObject(res.json.toString())
                EventReporter.trackEvent("native_sna_callback_result", json, null, null)
            } else {
                EventReporter.trackEvent("native_sna_callback_result", JSONObject().apply {
                    put("response", res.value ?: "no data in sna")
                }, null, null)
            }
            // Returned whole so the select below can check its json.
            res
        }

        // coroutine driven polling
        val pollJob = async {
            Logger.log("polling sna status is in progress")
            pollTransactionStatus(timerSettings)
        }

        select {

            // The poll finished first, so the URL call is cancelled because its result is no
            // longer used. Awaiting the finished poll returns at once; null means the poll ran out
            // of time, so the server is asked once more with the timeout payload.
            pollJob.onAwait {

                apiJob.cancel()
                pollJob.await() ?: run {
                    // poll timed out
                    handleTransactionStatus(getTimeoutPayload())
                }
            }

            // The URL call finished first.
            apiJob.onAwait { result ->

                val json = result.json

                // A payload from the URL call is enough to ask the server for the outcome
                // directly.
                if (json != null) {
                    // the SNA call returned a payload, so polling is no longer needed
                    pollJob.cancel()
                    handleTransactionStatus(json)
                } else {
                    // Without a payload the URL result says nothing, so this waits for polling to
                    // reach a terminal status or time out, then falls back to the timeout payload
                    // as above.
                    val fallback = pollJob.await()

                    fallback ?: handleTransactionStatus(
                        getTimeoutPayload()
                    )
                }
            }
        }
    }



    /**
     * Sends obj to the status endpoint as a lapseMeta string and maps the reply. An error result
     * yields a response with both parts null, SUCCESS and FAILED are mapped as in
     * pollTransactionStatus, and any other or missing status yields a single transactionTimeout
     * response.
     */
    private suspend fun handleTransactionStatus(
        obj: JSONObject
    ): SNAUseCaseResponse {
        val params = mapOf("lapseMeta" to obj.toString())

        return when (val response =
            userAuthApiRepository.fetchSnaTransactionStatus(params, PriradorSdk.loginState)) {

            is ApiResult.ErrorResult -> {
                SNAUseCaseResponse(null, null)
            }

            is ApiResult.SuccessResult -> {
                val snaStatus = response.value as TransactionStatusResponse?

                when (snaStatus?.authDetail?.status) {

                    "SUCCESS" -> {
                        val requestId = this.requestId

                        // A present oneTap block gives an ONETAP response with code 200; without
                        // it, even a SUCCESS status is reported as a 400 silent-auth failure.
                        val snaPriradorResponse =
                            snaStatus.oneTap?.let {
                                PriradorResponse(
                                    AuthMethod.ONETAP,
                                    it.toJson(),
                                    200
                                )
                            } ?: PriradorResponse.verifySuccess(
                                400,
                                JSONObject().apply {
                                    put("errorCode", "400")
                                    put("errorMessage", "Silent Authentication failed.")
                                },
                                "SILENT_AUTH"
                            )


                        // Missing quantumLeap fields become empty strings, and no timer settings
                        // are passed on for SUCCESS.
                        SNAUseCaseResponse(
                            TokenAsIdUIdAndTimerSettings(
                                token = snaStatus.quantumLeap?.channelAuthToken.orEmpty(),
                                asId = snaStatus.quantumLeap?.asId.orEmpty(),
                                uid = snaStatus.quantumLeap?.uid.orEmpty(),
                                timerSettings = null
                            ),
                            arrayOf(snaPriradorResponse)
                        )

                    }

                    "FAILED" -> {


                        // Shared SDK state is updated before the responses are built, so the
                        // initiateSuccess call below reads the new authType.
                        PriradorSdk.updateAuthType(snaStatus.quantumLeap?.channel.orEmpty()
                        )

                        PriradorSdk.updateCommunicationMode(snaStatus.quantumLeap?.communicationMode.orEmpty())

                        val requestId = this.requestId

                        // Timer settings are passed on only when the server sets pollingRequired
                        // to true; false or null leaves them null.
                        val settings = if (snaStatus.quantumLeap?.pollingRequired == true)
                            snaStatus.quantumLeap?.timerSettings
                        else null

                        // Always two entries: first the silent-auth failure, then either a
                        // termination with code 7161 when quantumLeap is missing, or an initiate
                        // response carrying its channel token and the stored requestId.
                        val arrayPriradorResponse = arrayOf(
                            PriradorResponse.verifySuccess(
                                400,
                                JSONObject().apply {
                                    put("errorCode", "400")
                                    put("errorMessage", "Silent Authentication failed.")
                                },
                                "SILENT_AUTH"
                            ),
                            if (snaStatus.quantumLeap == null)
                                PriradorResponse.authTerminated(
                                    400,
                                    "7161",
                                    "Silent Authentication failed."
                                )
                            else
                                PriradorResponse.initiateSuccess(
                                    snaStatus.quantumLeap.channelAuthToken,
                                    PriradorSdk.authType,
                                    PriradorSdk.authType,
                                    snaStatus.quantumLeap?.communicationMode,
                                    requestId
                                )
                        )


                        SNAUseCaseResponse(
                            TokenAsIdUIdAndTimerSettings(
                            token = snaStatus.quantumLeap?.channelAuthToken.orEmpty(),
                            asId = snaStatus.quantumLeap?.asId.orEmpty(),
                            uid = snaStatus.quantumLeap?.uid.orEmpty(),
                            timerSettings = settings
                        ), arrayPriradorResponse)
                    }

                    else -> {
                        SNAUseCaseResponse(null, arrayOf(
                            PriradorResponse.transactionTimeout()
                        ))
                    }
                }
            }
        }
    }
    /**
     * Polls the status with no parameters until it reads SUCCESS or FAILED, and returns null once
     * the time budget runs out. Error results and other statuses just keep it polling.
     */
    private suspend fun pollTransactionStatus(timerSettings: TimerSettings): SNAUseCaseResponse? {

        // Each default applies on its own when the settings leave that field null.
        val timeout = timerSettings.timeout ?: 7000L
        val interval = timerSettings.interval ?: 200L
        var elapsed = 0L


        // elapsed is still 0 here, so this returns null only for a negative timeout, and then
        // before any request is made.
        if (elapsed > timeout) return null

        var call = userAuthApiRepository.fetchSnaTransactionStatus(emptyMap(), PriradorSdk.loginState)

        // keep polling while the call fails or the status is neither SUCCESS nor FAILED
        while (call !is ApiResult.SuccessResult ||
            ((call.value as TransactionStatusResponse?)?.authDetail?.status != "SUCCESS" && (call.value as TransactionStatusResponse?)?.authDetail?.status != "FAILED")
        ) {
            delay(interval)
            // elapsed counts delay time only, not the time spent in requests. With the defaults,
            // elapsed reaches 7000 after 35 waits, which is not over the limit, so one more
            // request goes out; the 36th wait makes it 7200 and returns null, for at most 36
            // requests.
            elapsed += interval

            if (elapsed > timeout) return null

            call = userAuthApiRepository.fetchSnaTransactionStatus(emptyMap(), PriradorSdk.loginState)
        }

        // Once the loop exits, call is a success carrying one of the two terminal statuses.
        return when (val response = call) {

            is ApiResult.SuccessResult -> {
                val snaStatus = response.value as TransactionStatusResponse?

                when (snaStatus?.authDetail?.status) {

                    "SUCCESS" -> {

                        // Mapped the same way as SUCCESS in handleTransactionStatus, with ONETAP
                        // and code 200 only when oneTap is present.
                        val snaPriradorResponse =
                            snaStatus.oneTap?.let {
                                PriradorResponse(
                                    AuthMethod.ONETAP,
                                    it.toJson(),
                                    200
                                )
                            } ?: PriradorResponse.verifySuccess(
                                400,
                                JSONObject().apply {
                                    put("errorCode", "400")
                                    put("errorMessage", "Silent Authentication failed.")
                                },
                                "SILENT_AUTH"
                            )

                        return SNAUseCaseResponse(
                            TokenAsIdUIdAndTimerSettings(
                            token = snaStatus.quantumLeap?.channelAuthToken.orEmpty(),
                            asId = snaStatus.quantumLeap?.asId.orEmpty(),
                            uid = snaStatus.quantumLeap?.uid.orEmpty(),
                            timerSettings = null
                        ),
                            arrayOf(snaPriradorResponse)
                        )

                    }

                    "FAILED" -> {

                        // As in handleTransactionStatus, shared SDK state is updated before
                        // initiateSuccess reads authType.
                        PriradorSdk.updateAuthType(snaStatus.quantumLeap?.channel.orEmpty())

                        PriradorSdk.updateCommunicationMode(snaStatus.quantumLeap?.communicationMode.orEmpty())

                        val requestId = this.requestId

                        // Same rule as above: timer settings are kept only when pollingRequired is
                        // true.
                        val settings = if (snaStatus.quantumLeap?.pollingRequired == true)
                            snaStatus.quantumLeap?.timerSettings
                        else null

                        val arrayPriradorResponse = arrayOf(
                            PriradorResponse.verifySuccess(
                                400,
                                JSONObject().apply {
                                    put("errorCode", "400")
                                    put("errorMessage", "Silent Authentication failed.")
                                },
                                "SILENT_AUTH"
                            ),
                            if (snaStatus.quantumLeap == null)
                                PriradorResponse.authTerminated(
                                    400,
                                    "7161",
                                    "Silent Authentication failed."
                                )
                            else
                                PriradorResponse.initiateSuccess(
                                    snaStatus.quantumLeap.channelAuthToken,
                                    PriradorSdk.authType,
                                    PriradorSdk.authType,
                                    snaStatus.quantumLeap?.communicationMode,
                                    requestId
                                )
                        )

                        // The FAILED result carries the polling settings chosen above together
                        // with the two-entry response array.
                        return SNAUseCaseResponse(
                            TokenAsIdUIdAndTimerSettings(
                            token = snaStatus.quantumLeap?.channelAuthToken.orEmpty(),
                            asId = snaStatus.quantumLeap?.asId.orEmpty(),
                            uid = snaStatus.quantumLeap?.uid.orEmpty(),
                            timerSettings = settings
                        ),

                            arrayPriradorResponse)
                    }

                    else -> null
                }
            }

            else -> null
        }
    }

    companion object {
        /**
         * A new object is built on each call and sent as lapseMeta when polling produced no
         * result.
         */
        private fun getTimeoutPayload() = JSONObject().apply {
            put("cause", "sdk_polling_timeout")
            put("brief", "Transaction could not be polled anymore.")
        }
    }

}
