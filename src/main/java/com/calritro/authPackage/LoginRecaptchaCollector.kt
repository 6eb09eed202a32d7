/*
 * Turns a static-value result into the "foreign_user_registration_n" preference and a
 * "login_flow_revamp" analytics event, and resumes login through continueLoginFlow on both Failure
 * and Success. Loading does nothing, so only a final result moves the flow forward.
 */
package com.calritro.authPackage

import network.ApiResult
import auth.domain.StaticValuesResponseDomain
import com.calritro.utils.AnalyticsLogger
import kotlinx.coroutines.flow.FlowCollector

class LoginRecaptchaCollector(private val activity: AuthActivity) : FlowCollector<ApiResult<StaticValuesResponseDomain>> {

    suspend fun handleLoginResult(result: ApiResult<StaticValuesResponseDomain>) {
        when (result) {
            is ApiResult.Failure -> {
                val loginRecaptchaParams: MutableMap<String, Any> = HashMap()
                loginRecaptchaParams["step"] = "loginRecaptchaResponse_error"
                // A null error is logged as "" because the map holds only non-null values.
                loginRecaptchaParams["error"] = result.error ?: ""
                loginRecaptchaParams["time_stamp"] = System.currentTimeMillis()
                AnalyticsLogger.logEventWithMap("login_flow_revamp", loginRecaptchaParams)

                // On Failure the flow resumes first, and then the flag is set to true.
                AuthActivity.continueLoginFlow(activity)
                AuthActivity.getSharedPrefs(activity)
                    .edit()
                    .putBoolean("foreign_user_registration_n", true)
                    .apply()
            }

            is ApiResult.Loading -> {}

            is ApiResult.Success -> {

                val loginRecaptchaParams: MutableMap<String, Any> = HashMap()
                loginRecaptchaParams["step"] = "loginRecaptchaResponse_success"
                loginRecaptchaParams["time_stamp"] = System.currentTimeMillis()
                AnalyticsLogger.logEventWithMap("login_flow_revamp", loginRecaptchaParams)


                // With a non-null value, that value is stored before the flow continues. When data
                // or value is null, markForeignRegistration handles it instead.
                result.data?.value?.let { value ->
                    AuthActivity.getSharedPrefs(activity)
                        .edit()
                        .putBoolean("foreign_user_registration_n", value)
                        .apply()
                    AuthActivity.continueLoginFlow(activity)
                } ?: markForeignRegistration(activity)
            }
        }
    }

    override suspend fun emit(value: ApiResult<StaticValuesResponseDomain>) {
        handleLoginResult(value)
    }

    /**
     * Stores true as the fallback flag and then resumes the login flow.
     */
    private fun markForeignRegistration(activity: AuthActivity) {
        AuthActivity.getSharedPrefs(activity)
            .edit()
            .putBoolean("foreign_user_registration_n", true)
            .apply()
        AuthActivity.continueLoginFlow(activity)
    }
}
