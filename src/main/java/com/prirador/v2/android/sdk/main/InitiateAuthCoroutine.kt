/*
 * Starts the passkey flow; a null passkey request throws, while a missing request id is passed as
 * empty.
 */
package com.prirador.v2.android.sdk.main

import app.auth.transaction.PostIntentUseCaseResponse
import app.auth3.AuthRequest

internal suspend fun PriradorSdkImpl.InitiateAuthCoroutine(
    intentResponse: PostIntentUseCaseResponse,
    authRequest: AuthRequest,
    callback: ErrorCallback,
) {
    this.startWebAuthn(
        intentResponse.passkeyRequestStr!!,
        authRequest.requestId ?: "",
        callback
    )
}
