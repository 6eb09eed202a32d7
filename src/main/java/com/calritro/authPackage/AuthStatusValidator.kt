package com.calritro.authPackage

import kotlinx.coroutines.flow.FlowCollector
import api.ApiResult

/**
 * Consumes results but takes no action for any state.
 */
object AuthStatusValidator : FlowCollector<ApiResult> {

    override suspend fun emit(value: ApiResult) {
        validateStatus(value)
    }

    private fun validateStatus(status: ApiResult) {
        when (status) {
            is ApiResult.Failure -> {}
            is ApiResult.Loading -> {

            }
            is ApiResult.Success -> {

            }
        }
    }
}
