/*
 * Turns the results of an email verification request into steps of the AuthActivity login flow,
 * acting as a coroutine flow collector. Each emitted ApiResult passes from emit to
 * handleLoginState, and loading states are ignored. A failure either switches to asking for a
 * mobile number, when the parsed body says one is required, or shows the error message as a toast.
 * A success copies the parsed verification fields into AuthActivity state and shared preferences,
 * identifies the user to CleverTap, completes login, sends login analytics and opens the next
 * screen.
 */
package com.calritro.authPackage

import androidx.core.content.edit
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.calritro.utils.AnalyticsLogger
import com.calritro.utils.Utilities
import auth.domain.toEmailVerificationResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import app.auth.parse.parseEmailVerification
import network.ApiResult

/**
 * Every state change goes through AuthActivity's static helpers, passing this activity.
 */
class EmailVerificationCollector(private val activity: AuthActivity) : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {
        handleLoginState(value)
    }

    /**
     * Both the failure and success branches log a login_flow_revamp event tagged with the same
     * step name.
     */
    private suspend fun handleLoginState(result: ApiResult<*>) {
        when (result) {
            is ApiResult.Loading -> {}
            is ApiResult.Failure -> {
                (result.data as JSONObject?)?.let { json ->
                    val params = HashMap<String, Any>().apply {
                        put("step", "verifyEmailStatusBeforeCheckForMobileNo")
                        put("time_stamp", System.currentTimeMillis())
                    }

                    // The error body is read with the same parser as a success body, so only an
                    // explicit true for isMobileRequired takes the mobile-number path; a missing
                    // or unparsable field falls through to the toast.
                    val isMobileRequired = json.parseEmailVerification()?.toEmailVerificationResponse()
                        ?.isMobileRequired == true

                    if (isMobileRequired) {
                        // The view model is marked as having a mobile number, and the stored
                        // number is cleared to an empty string, before the prompt is opened below.
                        AuthActivity.getAuthViewModel(activity).setMobileNoPresent(true)
                        AuthActivity.getAuthViewModel(activity).setMobileNumberAfterIsMobileRequired("")
                        // Suspends this collector for one second before asking for the number, so the
                        // next emission is not handled until the number has been asked for.
                        delay(1000L)
                        AuthActivity.askForMobileNumber(activity, "verifyEmailStatusBeforeCheckForMobileNo")
                        params["isMobileRequired"] = true
                    } else {
                        Utilities.showShortToast(activity, result.message)
                        // A null message is logged as an empty string, because the params map
                        // holds only non-null values.
                        params["error"] = result.message ?: ""
                    }

                    AnalyticsLogger.logEventWithMap("login_flow_revamp", params)
                }
            }

            is ApiResult.Success -> {
                val params = HashMap<String, Any>().apply {
                    put("step", "verifyEmailStatusBeforeCheckForMobileNo")
                    put("time_stamp", System.currentTimeMillis())
                }
                // On success this flag is always false, and the event at the end is logged even
                // when the body is null.
                params["isMobileRequired"] = false

                val data = result.data as JSONObject?

                if (data != null) {
                    // Social login data is set only when a non-null data field exists; its string
                    // form is parsed into a new JSONObject.
                    if (data.has("data") && !data.isNull("data")) {
                        AuthActivity.setSocialLoginData(activity, JSONObject(data.getString("data")))
                    }

                    val verifyData = data.parseEmailVerification()
                        ?.toEmailVerificationResponse()

                    // When parsing gives nothing, these fall back to redirection 1, no PiP and not
                    // registered.
                    AuthActivity.setRedirectionV2(activity, verifyData?.redirectionV2 ?: 1)
                    AuthActivity.setToShowPip(activity, verifyData?.isToShowPip ?: false)
                    AuthActivity.setRegistered(activity, verifyData?.isRegistered ?: false)

                    AuthActivity.getSharedPrefs(activity).edit {
                        putInt("show_live_event_list_screen", verifyData?.liveEvent ?: 1)
                    }
                    // The user id is updated only when the response has one. Otherwise getUserId
                    // and the "id" preference keep whatever value they held before.
                    verifyData?.data?.id?.toLong()?.let { userId ->
                        AuthActivity.setUserId(activity, userId)
                        AuthActivity.getSharedPrefs(activity).edit {
                            putLong("id", AuthActivity.getUserId(activity))
                        }
                    }
                    // "Not found" is stored for missing location fields and then sent to CleverTap
                    // as it is.
                    AuthActivity.setCountry(activity, verifyData?.country ?: "Not found")
                    AuthActivity.setCity(activity, verifyData?.city ?: "Not found")
                    AuthActivity.setState(activity, verifyData?.state ?: "Not found")

                    // This runs after the setters above because the profile map reads the values
                    // back through AuthActivity's getters.
                    AuthActivity.getCleverTapApi(activity).onUserLogin(
                        mutableMapOf<String?, Any?>(
                            "Identity" to AuthActivity.getUserId(activity),
                            "country" to AuthActivity.getCountry(activity),
                            "city" to AuthActivity.getCity(activity),
                            "state" to AuthActivity.getState(activity)
                        )
                    )

                    AuthActivity.getSharedPrefs(activity).edit {
                        putBoolean("is_show_membership", verifyData?.data?.isToShowMembership ?: false)
                    }
                    AuthActivity.getSharedPrefs(activity).edit {
                        putBoolean("isToShowLoyalClubMembership", verifyData?.data?.isToShowLoyalClubMembership ?: false)
                    }
                    AuthActivity.getSharedPrefs(activity).edit {
                        putBoolean("isToShowDailyPassMembership", verifyData?.data?.isToShowDailyPassMembership ?: false)
                    }
                    AuthActivity.getSharedPrefs(activity).edit {
                        putBoolean("isToShowBuyNowLoyalClub", verifyData?.data?.isToShowBuyNowLoyalClub ?: false)
                    }
                    AuthActivity.getSharedPrefs(activity).edit {
                        putBoolean("isToShowBuyNowDailyPass", verifyData?.data?.isToShowBuyNowDailyPass ?: false)
                    }
                    AuthActivity.getSharedPrefs(activity).edit {
                        putLong("ree_screen_offer_timer", verifyData?.data?.timeSinceRegistration ?: 0L)
                    }
                    // Unlike the boolean flags around it, a missing wallet-activity value defaults
                    // to true.
                    AuthActivity.setHasRecentWalletActivity(activity, verifyData?.data?.recentWalletActivity ?: true)
                    AuthActivity.getSharedPrefs(activity).edit {
                        putBoolean("is_free_screen_from_backend", verifyData?.isToShowPoScreen ?: false)
                    }

                    // Login is completed before the analytics calls and the screen change at the
                    // end of this branch.
                    AuthActivity.completeLogin(activity, AuthActivity.getUserId(activity), "verifyEmailStatusBeforeCheckForMobileNo")

                    AuthActivity.getCleverTapApi(activity).pushEvent(
                        "user_login_type",
                        mapOf("type" to "Phone_login")
                    )

                    Utilities.logFirebaseType(AuthActivity.getFirebaseAnalytics(activity), "Phone_login", "user_login_type")

                    val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
                    adjustEvent.addCallbackParameter("type", "Phone_login")
                    // The id comes from shared preferences, so it is -1 if no id has ever been
                    // saved.
                    adjustEvent.addCallbackParameter("id", "${AuthActivity.getSharedPrefs(activity).getLong("id", -1)}")
                    Adjust.trackEvent(adjustEvent)

                    AuthActivity.openScreenAfterSignIn(activity, "verifyEmailStatusBeforeCheckForMobileNo")
                }

                // This runs whether or not the body was null, so every success result logs exactly
                // one event.
                AnalyticsLogger.logEventWithMap("login_flow_revamp", params)
            }
        }
    }
}
