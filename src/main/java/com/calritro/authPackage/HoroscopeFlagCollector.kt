/*
 * Works as a flow collector. Each emitted ApiResult goes to handleHoroscopeState, which sets
 * "is_horoscope_avalble" to true only on Success. Failure and Loading leave the flag unchanged.
 */
package com.calritro.authPackage

import network.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class HoroscopeFlagCollector(private val activity: AuthActivity) : FlowCollector<ApiResult<*>> {

    suspend fun handleHoroscopeState(result: ApiResult<*>) {
        when (result) {
            is ApiResult.Failure -> {}

            is ApiResult.Loading -> {}

            is ApiResult.Success -> {
                // apply() updates the in-memory preferences at once and writes them to disk
                // asynchronously.
                AuthActivity.getSharedPrefs(activity)
                    .edit()
                    .putBoolean("is_horoscope_avalble", true)
                    .apply()
            }
        }
    }

    override suspend fun emit(value: ApiResult<*>) {
        handleHoroscopeState(value)
    }
}
