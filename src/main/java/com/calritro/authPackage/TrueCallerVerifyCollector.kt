/*
 * Handles the Truecaller verification result. On success it stores the raw response, social-login
 * data and parsed token fields on the activity and in shared preferences, identifies the user to
 * CleverTap, then opens the post-login screen and records the login type. Every Success or Failure
 * logs one "login_flow_revamp" event tagged with this step. A failure also shows the error as a
 * toast, and Loading does nothing.
 */
package com.calritro.authPackage

import auth.domain.toDomain
import app.auth.parse.parseVerifyTruecaller
import com.calritro.utils.AnalyticsLogger
import com.calritro.utils.Utilities
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import network.ApiResult

class TrueCallerVerifyCollector(
    private val activity: AuthActivity
) : FlowCollector<ApiResult<Any?>> {

    override suspend fun emit(value: ApiResult<Any?>) {
        handleVerifyResponse(value)
    }

    private fun handleVerifyResponse(result: ApiResult<Any?>) {

        val eventProperties: MutableMap<String, Any> = HashMap()
        // The time stamp is taken when the result arrives, before any processing.
        eventProperties["step"] = "verifyPhoneNumberTrueCallerResponse"
        eventProperties["time_stamp"] = System.currentTimeMillis()

        when (result) {

            is ApiResult.Success -> {

                // A null payload skips all storage and navigation but still logs the event; a
                // non-null value that is not a JSONObject makes this cast throw.
                val response = result.data as JSONObject?

                if (response != null) {

                    // The whole response is stored before any parsing, so it is already set if a
                    // later step throws.
                    AuthActivity.setRecaptchaResponseJson(activity, response)

                    // The data field is copied into a fresh JSONObject from its string form; an
                    // absent or JSON-null field leaves social-login data unset.
                    if (response.has("data") && !response.isNull("data")) {

                        AuthActivity.setSocialLoginData(activity, JSONObject(
                            response.getString("data")
                        ))

                    }

                    // This parsed token supplies every field stored below; its data block may be
                    // null, so each read falls back to a default.
                    val authToken = response.parseVerifyTruecaller().toDomain()

                    AuthActivity.setRedirectionV2(activity, authToken.redirectionV2 )

                    AuthActivity.setToShowPip(activity, authToken.isToShowPip )

                    AuthActivity.getSharedPrefs(activity).edit().apply {
                        putInt("show_live_event_list_screen", authToken.liveEvent)
                        apply()
                    }

                    // The user id is set and persisted only when present; otherwise the "id"
                    // preference keeps its old value.
                    authToken.data?.id?.let {
                        AuthActivity.setUserId(activity, it )
                        AuthActivity.getSharedPrefs(activity).edit().apply {
                            // Reads the id back from the activity, so it persists whatever
                            // setUserId stored.
                            putLong("id", AuthActivity.getUserId(activity) )
                            apply()
                        }
                    }

                    // Missing location fields are stored as the literal "Not found", which then
                    // reaches the CleverTap profile.
                    AuthActivity.setCountry(activity, authToken.data?.country ?: "Not found" )

                    AuthActivity.setCity(activity, authToken.data?.city ?: "Not found" )

                    AuthActivity.setState(activity, authToken.data?.state ?: "Not found" )


                    val profileData: MutableMap<String, Any?> = HashMap()
                    // Values come back through the activity getters, so the profile reflects what
                    // the setters above stored, including the "Not found" defaults.
                    profileData["Identity"] = AuthActivity.getUserId(activity)
                    profileData["country"] = AuthActivity.getCountry(activity)
                    profileData["city"] = AuthActivity.getCity(activity)
                    profileData["state"] = AuthActivity.getState(activity)

                    AuthActivity.getCleverTapApi(activity).onUserLogin(profileData)

                    // Each flag is written with its own editor and apply call, and a missing value
                    // defaults to false.
                    AuthActivity.getSharedPrefs(activity).edit().apply {
                        putBoolean("is_show_membership", authToken.data?.isToShowMembership ?: false)
                        apply()
                    }

                    AuthActivity.getSharedPrefs(activity).edit().apply {
                        putBoolean("isToShowLoyalClubMembership",
                            authToken.data?.isToShowLoyalClubMembership ?: false)
                        apply()
                    }

                    AuthActivity.getSharedPrefs(activity).edit().apply {
                        putBoolean("isToShowDailyPassMembership",
                            authToken.data?.isToShowDailyPassMembership ?: false)
                        apply()
                    }

                    // A missing registration time is stored as 0.
                    AuthActivity.getSharedPrefs(activity).edit().apply {
                        putLong("ree_screen_offer_timer",
                            authToken.data?.timeSinceRegistration ?: 0L)
                        apply()
                    }

                    // Unlike the flags around it, a missing wallet-activity value defaults to
                    // true.
                    AuthActivity.setHasRecentWalletActivity(
                        activity,
                        authToken.data?.recentWalletActivity ?: true
                    )

                    AuthActivity.getSharedPrefs(activity).edit().apply {
                        putBoolean("isToShowBuyNowLoyalClub",
                            authToken.data?.isToShowBuyNowLoyalClub ?: false)
                        apply()
                    }

                    AuthActivity
                        .getSharedPrefs(activity)
                        .edit()
                        .apply {
                            putBoolean("isToShowBuyNowDailyPass",
                                authToken.data?.isToShowBuyNowDailyPass ?: false)
                            apply()
                        }
                    AuthActivity.getSharedPrefs(activity).edit().apply {
                        putBoolean("is_free_screen_from_backend", authToken.isToShowPoScreen)
                        apply()
                    }

                    // Called only after every value above has been stored and applied.
                    AuthActivity.proceedAfterLogin(activity)

                    AuthActivity.openScreenAfterSignIn(
                        activity,
                        "verifyPhoneNumberTrueCallerResponse"
                    )

                    // The login-type event goes to both CleverTap and Firebase with the same
                    // "Truecaller" value.
                    val eventPropertiesss: MutableMap<String, Any> = HashMap()
                    eventPropertiesss["type"] = "Truecaller"
                    AuthActivity.getCleverTapApi(activity).pushEvent("user_login_type", eventPropertiesss)
                    Utilities.logFirebaseType(AuthActivity.getFirebaseAnalytics(activity), "Truecaller", "user_login_type")
                }

                AnalyticsLogger.logEventWithMap(
                    "login_flow_revamp",
                    eventProperties
                )
            }

            is ApiResult.Failure -> {
                // A missing error message is logged as an empty string.
                eventProperties["error"] = result.error
                    ?: ""
                AnalyticsLogger.logEventWithMap(
                    "login_flow_revamp",
                    eventProperties
                )

                // The toast gets the raw error, which may be null here.
                Utilities.showShortToast(activity, result.error)
            }

            is ApiResult.Loading -> {
            }
        }
    }
}
