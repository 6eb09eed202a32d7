package com.prirador.v2.android.sdk.main

import app.auth.transaction.PostIntentUseCaseResponse
import app.auth3.AuthRequest
import app.auth3.TokenAsIdUIdAndTimerSettings

internal suspend fun PriradorSdkImpl.InitiateAuthCoroutine(
    intentResponse: PostIntentUseCaseResponse,
    authRequest: AuthRequest,
    callback: (auth: TokenAsIdUIdAndTimerSettings) -> Unit,
) {
    // A null requestId is sent as an empty string; the callback is forwarded unchanged.
    this.authUseCase(
        intentResponse.passkeyRequestStr,
        authRequest.requestId ?: "",
        callback
    )
}
