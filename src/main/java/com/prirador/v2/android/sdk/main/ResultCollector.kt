/*
 * Collects a flow of optional responses and delivers each non-null one to the SDK; null emissions
 * are dropped.
 */
package com.prirador.v2.android.sdk.main

import app.auth3.PriradorResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(private val sdk: PriradorSdkImpl): FlowCollector<PriradorResponse?> {
    private suspend fun handleResult(result: PriradorResponse?){
        result?.also {
            sdk.deliverResponse(it)
        }
    }

    override suspend fun emit(value: PriradorResponse?) {
        handleResult(value)
    }
}
