/*
 * Runs silent authentication for an intent response and forwards each returned response to the
 * SDK. It then either stops early, or hands the token settings to the caller and starts
 * transaction polling.
 */
package com.prirador.v2.android.sdk.main

import app.auth.transaction.PostIntentUseCaseResponse
import app.auth3.AuthMethod
import app.auth3.ErrorCodeRepository
import app.auth3.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.utils.Logger

internal suspend fun PriradorSdkImpl.HandleAuthResponseCoroutine(
    intentResponse: PostIntentUseCaseResponse,
    callback: (auth: TokenAsIdUIdAndTimerSettings) -> Unit,
) {
    val sessionManager = this.silentAuthPoller
    // Returns without doing anything when the response has no intent URL or no timer settings.
    val snaResponse = sessionManager.runSilentAuth(
        url = intentResponse.intent ?: return,
        timerSettings = intentResponse.tokenAsIdUIdAndTimerSettings?.getTimerSettings() ?: return,
        requestId = this.expectedOtpLength
    )
    if (snaResponse?.priradorResponse != null) {
        val responses = snaResponse.priradorResponse
        // Responses are delivered in list order, and each is delivered before the stop checks, so
        // the one that ends the loop still reaches the caller.
        for (response in responses) {
            this.deliverResponse(response)
            // in case of oneTap stop the further execution
            if (response.responseType === AuthMethod.ONETAP) {
                return
            }
            val errorCode = response.response?.optString("errorCode")
            if (ErrorCodeRepository.ErrorCodes.terminalErrorCodes().contains(errorCode)) {
                Logger.log("native_sna_auth_terminal_response")
                this.logEvent("native_sna_auth_terminal_response")
                return
            }
        }
    }
    val tokenAsId = snaResponse?.tokenAsIdUIdAndTimerSettings
    if (tokenAsId != null) {
        callback(tokenAsId)
    }
    // Polling also starts when no token came back, with null timer settings.
    this.getTransactionPoller().startPolling(
        tokenAsId?.getTimerSettings(),
    )
}
