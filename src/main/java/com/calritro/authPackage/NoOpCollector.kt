/*
 * Accepts every emitted ApiResult and ignores it, so collecting a flow with it only runs the flow.
 */
package com.calritro.authPackage

import network.ApiResult
import kotlinx.coroutines.flow.FlowCollector

object NoOpCollector : FlowCollector<ApiResult<*>> {
    suspend fun handleNoOp(result: ApiResult<*>) {
    }

    override suspend fun emit(value: ApiResult<*>) {
        handleNoOp(value)
    }
}
