/*
 * Handles the offer-status answer by saving profile and offer flags, then always moves the login
 * flow on, even when the call fails. Both outcomes pick the next step the same way from the
 * activity's recaptchaInProgress and isGoogleVerified flags and log the choice under
 * login_flow_revamp. Only success updates profileJson and is_po_on, and autoVerifyEnabled ends
 * true after a failure but false after a success.
 */
package com.calritro.authPackage

import androidx.core.content.edit
import network.ApiResult
import com.calritro.authPackage.data.dto.toOfferResponseDto
import com.calritro.utils.AnalyticsLogger
import auth.domain.toOfferResponseDomain
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Handles offer status responses and navigates to the selected login flow.
 */
class OfferStatusResponseCollector(
    private val activity: AuthActivity
) : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {
        handleOfferStatusResponse(value)
    }

    private suspend fun handleOfferStatusResponse(result: ApiResult<*>) {
        when (result) {
            is ApiResult.Loading -> {}

            is ApiResult.Failure -> {
                val eventLogMap = hashMapOf<String, Any>(
                    "step"       to "offerStatusResponse",
                    "error"      to (result.message ?: ""),
                    "time_stamp" to System.currentTimeMillis()
                )

                // The branches are checked in order, so recaptchaInProgress wins: with it false
                // and isGoogleVerified false, runPostLoginSetup runs and navigateTo is
                // navigateForFirebase; with it false and isGoogleVerified true, runPostSignIn
                // runs.
                when {
                    activity.recaptchaInProgress -> {
                        eventLogMap["navigateTo"] = "navigateGoogle"
                        activity.runPostVerification()
                    }
                    !activity.isGoogleVerified -> {
                        eventLogMap["navigateTo"] = "navigateForFirebase"
                        activity.runPostLoginSetup()
                    }
                    else -> {
                        eventLogMap["navigateTo"] = "navigatePriraDor"
                        activity.runPostSignIn()
                    }
                }
                AnalyticsLogger.logEventWithMap("login_flow_revamp", eventLogMap)
                activity.autoVerifyEnabled = true
            }

            is ApiResult.Success -> {
                val eventLogMap = hashMapOf<String, Any>(
                    "step"       to "offerStatusResponse",
                    "time_stamp" to System.currentTimeMillis()
                )

                // A null payload returns before any navigation or logging, unlike a failure, which
                // always navigates.
                val response = result.data as JSONObject? ?: return

                if (response.has("data") && !response.isNull("data")) {
                    activity.profileJson = JSONObject(response.getString("data"))
                }

                val offerResponse = response
                    .toOfferResponseDto()
                    .toOfferResponseDomain()

                // A missing data object or isPo field counts as off, and the same value is
                // persisted for later reads.
                activity.isPoOn = offerResponse.data?.isPo ?: false
                activity.sharedPreferences.edit { putBoolean("is_po_on", activity.isPoOn) }

                when {
                    activity.recaptchaInProgress -> {
                        eventLogMap["navigateTo"] = "navigateGoogle"
                        activity.runPostVerification()
                    }
                    !activity.isGoogleVerified -> {
                        eventLogMap["navigateTo"] = "navigateForFirebase"
                        activity.runPostLoginSetup()
                    }
                    else -> {
                        eventLogMap["navigateTo"] = "navigatePriraDor"
                        activity.runPostSignIn()
                    }
                }
                AnalyticsLogger.logEventWithMap("login_flow_revamp", eventLogMap)
                activity.autoVerifyEnabled = false
            }
        }
    }
}
