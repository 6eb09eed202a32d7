/*
 * Fills AuthActivity.profileJson, which the Firebase login collector later reads for country, city
 * and state; Loading and Failure results are ignored.
 */
package com.calritro.authPackage

import network.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Stores the `data` object of a successful response in the activity.
 */
class UserDataResponseCollector(
    private val activity: AuthActivity
) : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {
        handleUserDataResponse(value)
    }

    private suspend fun handleUserDataResponse(result: ApiResult<*>) {
        when (result) {
            is ApiResult.Success -> {
                val response = result.data as JSONObject? ?: return
                // When data is absent or JSON null, the earlier profileJson stays.
                if (response.has("data") && !response.isNull("data")) {
                    activity.profileJson = JSONObject(response.getString("data"))
                }
            }
            else -> {}
        }
    }
}
