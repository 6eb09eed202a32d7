/*
 * Collects a static-value result and stores the wrong-OTP count through
 * AuthActivity.setWrongOtpCount. Failure stores 1. Success stores data.value, or 1 if it is null.
 * Loading does nothing.
 */
package com.calritro.authPackage

import network.ApiResult
import auth.domain.PoStaticValuesResponseDomain
import kotlinx.coroutines.flow.FlowCollector

class IntValueCollector(private val activity: AuthActivity) :
    FlowCollector<ApiResult<PoStaticValuesResponseDomain>> {

    suspend fun handleStatus(result: ApiResult<PoStaticValuesResponseDomain>) {
        when (result) {
            is ApiResult.Failure -> {
                AuthActivity.setWrongOtpCount(activity, 1)
            }

            is ApiResult.Loading -> {}

            is ApiResult.Success -> {
                // For example, a value of 5 stores 5, and a null value stores 1.
                AuthActivity.setWrongOtpCount(activity, result.data?.value ?: 1)
            }
        }
    }

    override suspend fun emit(value: ApiResult<PoStaticValuesResponseDomain>) {
        handleStatus(value)
    }
}
