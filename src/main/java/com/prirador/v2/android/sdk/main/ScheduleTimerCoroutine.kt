/*
 * Starts transaction polling with the intent response's timer settings, passing null when none are
 * present.
 */
package com.prirador.v2.android.sdk.main

import app.auth.transaction.PostIntentUseCaseResponse

internal suspend fun PriradorSdkImpl.ScheduleTimerCoroutine(
    intentResponse: PostIntentUseCaseResponse
) {
    this.getTransactionPoller().startPolling(intentResponse.tokenAsIdUIdAndTimerSettings?.getTimerSettings())
}
