package com.prirador.v2.android.sdk.main

import com.prirador.longclaw.tc.OTOAuthData
import com.prirador.longclaw.tc.OTOAuthError

internal suspend fun PriradorSdkImpl.FetchDataCoroutine(
    timestamp: String?
): Pair<Exception?, Pair<OTOAuthError?, OTOAuthData?>?> {
    // The consent result arrives through the authenticator's callbacks; a request that fails is
    // returned as the first half.
    return try {
        val result = this.trueCallerAuthenticator.startAuthentication()
        this.trueCallerAuthenticator.requestVerificationCode(timestamp.orEmpty())
        Pair(null, result.await())
    } catch (e: Exception) {
        Pair(e, null)
    }
}
