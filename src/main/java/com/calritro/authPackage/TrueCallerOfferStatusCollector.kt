/*
 * Handles the Truecaller offer-status result. On success it stores the response's data as profile
 * JSON, sets the first-consultation offer flag from the parsed response, saves that flag to shared
 * preferences and resumes background authentication. Success and Failure each log one
 * "login_flow_revamp" event for this step; a failure adds the error text and also resumes
 * background authentication.
 */
package com.calritro.authPackage

import android.content.SharedPreferences
import auth.domain.toOfferResponseDomain
import com.calritro.authPackage.data.dto.toOfferResponseDto
import com.calritro.utils.AnalyticsLogger
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import network.ApiResult

class TrueCallerOfferStatusCollector(
    private val activity: AuthActivity
) : FlowCollector<ApiResult<Any?>> {

    override suspend fun emit(value: ApiResult<Any?>) {
        handleOfferStatus(value)
    }

    private fun handleOfferStatus(result: ApiResult<Any?>) {

        // Built once and shared by both branches; the error key is added only on failure.
        val eventProperties: MutableMap<String, Any> = HashMap()

        eventProperties["step"] = "trueCallerOfferStatus"
        eventProperties["time_stamp"] = System.currentTimeMillis()

        when (result) {

            is ApiResult.Success -> {

                // A null payload skips storage and background auth but still logs the event.
                val response = result.data as JSONObject?

                if (response != null) {

                    if (response.has("data") && !response.isNull("data")) {

                        // Stored as a new JSONObject parsed from the field's string form; an
                        // absent or JSON-null field leaves the profile unset.
                        AuthActivity.setProfileJson(activity, JSONObject(response.getString("data")) )

                    }

                    val dto = response.toOfferResponseDto()
                    val domain = dto.toOfferResponseDomain()
                    // If data or isPo is missing, the first-consultation offer defaults to off.
                    AuthActivity.setPoOn(activity, domain.data?.isPo ?: false)

                    val editor: SharedPreferences.Editor =
                        AuthActivity.getSharedPrefs(activity).edit()
                    // Reads the flag back through isPoOn, so this must run after setPoOn.
                    editor.putBoolean(
                        "is_po_on",
                        AuthActivity.isPoOn(activity)
                    )
                    editor.apply()

                    AuthActivity.handleBackgroundAuth(activity)

                }

                AnalyticsLogger.logEventWithMap(
                    "login_flow_revamp",
                    eventProperties
                )

            }

            is ApiResult.Failure -> {

                eventProperties["error"] =
                    result.error ?: ""

                AnalyticsLogger.logEventWithMap(
                    "login_flow_revamp",
                    eventProperties
                )

                AuthActivity.handleBackgroundAuth(
                    activity
                )

            }

            is ApiResult.Loading -> {
            }
        }
    }
}
