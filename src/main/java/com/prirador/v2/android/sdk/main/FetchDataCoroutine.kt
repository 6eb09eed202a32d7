package com.prirador.v2.android.sdk.main

internal suspend fun PriradorSdkImpl.FetchDataCoroutine(
    timestamp: String?
): Any? {
    // A null timestamp is forwarded as given.
    return this.verificationCodeRepository.requestVerificationCode(timestamp)
}
