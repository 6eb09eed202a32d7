/*
 * Collects a static-value result and stores the OTP retry count through
 * AuthActivity.setOtpRetryCount. Failure stores 1. Success stores data.value, or 1 when that is
 * null. Loading changes nothing.
 */
package com.calritro.authPackage

import network.ApiResult
import auth.domain.PoStaticValuesResponseDomain
import kotlinx.coroutines.flow.FlowCollector

class IntStateCollector(private val activity: AuthActivity) :
    FlowCollector<ApiResult<PoStaticValuesResponseDomain>> {

    override suspend fun emit(value: ApiResult<PoStaticValuesResponseDomain>) {
        handleState(value)
    }

    suspend fun handleState(result: ApiResult<PoStaticValuesResponseDomain>) {
        when (result) {
            is ApiResult.Failure -> {
                AuthActivity.setOtpRetryCount(activity, 1)
            }

            is ApiResult.Loading -> {}

            is ApiResult.Success -> {
                // For example, a Success with value 3 stores 3, and a Success with null data
                // stores 1.
                AuthActivity.setOtpRetryCount(activity, result.data?.value ?: 1)
            }
        }

    }
}
