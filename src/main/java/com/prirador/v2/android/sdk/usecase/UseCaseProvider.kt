/*
 * Contract for handing out a OneTapAuthUseCase and a TransactionPoller instance.
 */
package com.prirador.v2.android.sdk.usecase

import app.auth.transaction.OneTapAuthUseCase
import app.auth.transaction.TransactionPoller

interface UseCaseProvider {
    fun getSessionUseCase(): OneTapAuthUseCase
    fun getTransactionPoller(): TransactionPoller
}
