/*
 * Collects API results from a flow and passes each one to a check that branches on its Failure,
 * Loading or Success case.
 */
package com.calritro.authPackage

import kotlinx.coroutines.flow.FlowCollector
import network.ApiResult

object AuthStatusValidator : FlowCollector<ApiResult<Any?>> {

    override suspend fun emit(value: ApiResult<Any?>) {
        validateStatus(value)
    }

    private fun validateStatus(status: ApiResult<Any?>) {
        when (status) {
            is ApiResult.Failure -> {}
            is ApiResult.Loading -> {

            }
            is ApiResult.Success -> {

            }
        }
    }
}
