/*
 * Runs the native part of an authorization from one intent response: any server response is
 * delivered first, and a terminal error code ends the run there. Otherwise each part the response
 * carries starts its own child job, and the handles are kept in one list, joined at the end, and
 * cancelled together if anything throws. Only the custom-scheme branch awaits a job midway, its
 * data fetch, before it launches the result handler.
 */
package com.prirador.v2.android.sdk.main

import android.net.Uri
import app.auth.transaction.PostIntentUseCaseResponse
import com.prirador.v2.android.sdk.utils.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.auth3.AuthMethod
import app.auth3.AuthRequest
import app.auth3.ErrorCodeRepository
import app.auth3.PriradorResponse
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal suspend fun CoroutineScope.NativeAuthCoroutine(
    response: PostIntentUseCaseResponse,
    sdk: PriradorSdkImpl,
    request: AuthRequest,
    resultHandler: Callback,
    errorHandler: ErrorCallback
){
    // Tracks every launched job for the final join or the group cancel.
    val coroutines: MutableList<Job> = mutableListOf()
    try {
        response.priradorResponse?.let { priradorResponse ->
            sdk.deliverResponse(priradorResponse)
            // Terminal error codes end the authorization right away
            val errorCode = priradorResponse.response?.optString("errorCode")
            // optString yields an empty string for a missing key, and errorCode is null when there
            // is no JSON. On a terminal match an AUTH_TERMINATED copy is delivered after the
            // original, and no job starts.
            if (ErrorCodeRepository.ErrorCodes.terminalCodes.contains(errorCode)){
                val newPriradorResponse = PriradorResponse(
                    AuthMethod.AUTH_TERMINATED,
                    priradorResponse.response?.toString()?.let { JSONObject(it) },
                    priradorResponse.statusCode
                )
                sdk.logEvent("native_sna_init_terminal_response")
                sdk.deliverResponse(newPriradorResponse)
                return
            }
        }


        // The child jobs below run concurrently, in no set order.
        response.tokenAsIdUIdAndTimerSettings?.also { tokenSettings ->
            // Process tokenAsIdUIdAndTimerSettings
            coroutines.add(launch {
                with(sdk) { resultCallback(tokenSettings, resultHandler, errorHandler) }
            })
        }

        response.sdkAuthParams?.also { sdkAuthSettings ->
            coroutines.add(launch {
                with(sdk) { configFetch(response, errorHandler) }
            })
        }

        response.passkeyRequestStr?.let { passkeyRequestString ->
            coroutines.add(launch {
                sdk.InitiateAuthCoroutine(response, request, errorHandler)
            })
        }

        // Polling is only for non-SNA flows.
        if (response.isPollingRequired && !response.isSNA){
            coroutines.add(launch {
                sdk.ScheduleTimerCoroutine(response)
            })
        }

        if (response.isSNA && !response.intent.isNullOrBlank()){
            coroutines.add(launch {
                sdk.HandleAuthResponseCoroutine(response, resultHandler)
            })
        }

        response.intent?.let { intentString ->
            if (intentString.isBlank()){
                return@let
            }
            // Any "ok" value, such as "OK", needs no launch, and SNA intents already went to the
            // SNA handler above.
            if (intentString.lowercase() == "ok" || response.isSNA){
                return@let
            }
            val intentUri = Uri.parse(intentString)
            // https opens a custom tab on the main thread; other schemes go to the custom-scheme
            // check or to a plain URI intent.
            if (intentUri.scheme == "https") {
                coroutines.add(
                    launch (Dispatchers.Main){
                        sdk.OpenCustomTabCoroutine(intentUri)
                    }
                )
            }
            else{
                // Without a state query parameter, this scheme too is opened as a plain URI
                // intent.
                if (intentUri.scheme == "truecallersdk" && intentUri.host == "truesdk") {
                    val state = intentUri.getQueryParameter("state")
                    if (state != null) {
                        Logger.log("launching native truecaller")
                        val deferred = async {
                            sdk.FetchDataCoroutine(state)
                        }
                        coroutines.add(deferred)

                        // await rethrows a failed fetch into the catch below.
                        val pair = deferred.await()
                        Logger.log("received result from of native truecaller")
                        // A non-null pair.first is treated as the failure and passed to initiate;
                        // otherwise pair.second is verified.
                        val authResponse = if (pair.first != null) {
                            Logger.logThrowable(pair.first!!)
                            sdk.trueCallerAuthenticator.initiate(pair.first!!)
                        } else {
                            Logger.log("processing verify code native truecaller")
                            sdk.trueCallerAuthenticator.verify(pair.second!!, errorHandler)
                        }

                        coroutines.add(
                            launch (Dispatchers.Main){
                                sdk.HandleResultCoroutine(authResponse)
                            }
                        )
                        return@let
                    }
                }

                coroutines.add(
                    launch(Dispatchers.Main){
                        sdk.OpenUriIntentCoroutine(intentUri, intentString)
                    }
                )
            }
        }
        coroutines.joinAll()
    }
    catch (e: Exception){
        coroutines.forEach {it.cancel()}
        // Cancellation is not reported; other exceptions become a launch error response, with
        // fallback text for a null message.
        if (e !is CancellationException){
            val errMessage = e.message ?: "Something Went Wrong"
            sdk.deliverResponse(sdk.buildLaunchErrorResponse(errMessage))
        }
    }
}
