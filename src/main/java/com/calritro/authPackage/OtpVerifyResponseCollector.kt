/*
 * Applies the result of verifying an OTP with a token to AuthActivity, following the same steps as
 * the Firebase login collector. It parses with parseVerifyOtpWithToken and takes location from the
 * response's own data instead of profileJson. Loading is ignored, and a failure only dismisses the
 * loader and logs its message to analytics, with no toast. A success logs the step and stores the
 * raw and nested JSON. It then copies redirect, registration and membership flags into fields and
 * preferences and registers the user with CleverTap. Finally it hands off to onUserLoggedIn and
 * openScreenAfterSignIn and tags the login as WhatsApp or phone.
 */
package com.calritro.authPackage

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.edit
import app.auth.parse.parseVerifyOtpWithToken
import network.ApiResult
import com.calritro.utils.AnalyticsLogger
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import auth.domain.toDomain
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Handles OTP verification responses (WhatsApp or phone login).
 */
class OtpVerifyResponseCollector(
    private val activity: AuthActivity
) : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {
        handleOtpVerifyResponse(value)
    }

    private suspend fun handleOtpVerifyResponse(result: ApiResult<*>) {
        when (result) {
            is ApiResult.Loading -> {}

            is ApiResult.Failure -> {
                LoaderDialogHelper.dismissLoader()
                AnalyticsLogger.logEventWithMap(
                    "login_flow_revamp",
                    hashMapOf(
                        "step"       to "verifyOtpWithTokenResponse",
                        "error"      to (result.message ?: ""),
                        "time_stamp" to System.currentTimeMillis()
                    )
                )
            }

            is ApiResult.Success -> {
                LoaderDialogHelper.dismissLoader()
                AnalyticsLogger.logEventWithMap(
                    "login_flow_revamp",
                    hashMapOf(
                        "step"       to "verifyOtpWithTokenResponse",
                        "time_stamp" to System.currentTimeMillis()
                    )
                )

                // A null payload stops here after the success event has been logged, so analytics
                // can show a success with no navigation.
                val response = result.data as JSONObject? ?: return

                activity.recaptchaResponseJson = response
                // data is parsed again from its string form and must be a JSON object; if it is
                // absent or JSON null, socialLoginData keeps its previous value.
                if (response.has("data") && !response.isNull("data")) {
                    activity.socialLoginData = JSONObject(response.getString("data"))
                }

                val otpResponse = response
                    .parseVerifyOtpWithToken()
                    .toDomain()

                // These are taken as parsed, without the 1 and false fallbacks the Firebase
                // collector applies; only directPoDesignNumber keeps its old value when missing.
                activity.redirectionV2   = otpResponse.redirectionV2
                otpResponse.directPoDesignNumber?.let {
                    activity.directPoDesignNumber = it.toInt()
                }
                activity.isToShowPip     = otpResponse.isToShowPip

                activity.sharedPreferences.edit {
                    putInt("show_live_event_list_screen", otpResponse.liveEvent)
                }
                // isRegistered is taken from the answer.
                activity.isRegistered = otpResponse.isRegistered

                // Toggle the soft keyboard
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                // Toggling flips the current state: a visible keyboard is hidden, and a hidden one
                // is requested with the implicit flag.
                inputMethodManager.toggleSoftInput(
                    InputMethodManager.SHOW_IMPLICIT, 0
                )

                val data = otpResponse.data
                // Without an id in data, userId keeps its earlier value, and that value is used
                // for the CleverTap identity and onUserLoggedIn below.
                data?.id?.let {
                    activity.userId = it.toLong()
                    activity.sharedPreferences.edit { putLong("id", activity.userId) }
                }

                // Each missing location part defaults to the text Not Found.
                activity.country = data?.country  ?: "Not Found"
                activity.city    = data?.city     ?: "Not Found"
                activity.state   = data?.state    ?: "Not Found"
                activity.cleverTapAPI.onUserLogin(
                    hashMapOf(
                        "Identity" to activity.userId,
                        "country"  to activity.country,
                        "city"     to activity.city,
                        "state"    to activity.state
                    )
                )

                activity.sharedPreferences.edit {
                    putBoolean("is_show_membership", data?.isToShowMembership ?: false)
                }
                activity.sharedPreferences.edit {
                    putBoolean("isToShowLoyalClubMembership", data?.isToShowLoyalClubMembership ?: false)
                }
                activity.sharedPreferences.edit {
                    putBoolean("isToShowDailyPassMembership", data?.isToShowDailyPassMembership ?: false)
                }
                activity.sharedPreferences.edit {
                    putBoolean("isToShowBuyNowLoyalClub", data?.isToShowBuyNowLoyalClub ?: false)
                }
                activity.sharedPreferences.edit {
                    putBoolean("isToShowBuyNowDailyPass", data?.isToShowBuyNowDailyPass ?: false)
                }
                activity.isFirstLogin = otpResponse.isFirstLogin
                activity.sharedPreferences.edit {
                    putLong("ree_screen_offer_timer", data?.timeSinceRegistration ?: 0L)
                }
                // Wallet activity defaults to true when absent, whereas every membership flag
                // above defaults to false.
                activity.hasRecentWalletActivity = data?.recentWalletActivity ?: true
                activity.sharedPreferences.edit {
                    putBoolean("is_free_screen_from_backend", otpResponse.isToShowPoScreen)
                }

                // Everything above is written first, so these calls see this response's user id,
                // flags and preferences.
                activity.onUserLoggedIn(activity.userId, "verifyOtpWithTokenResponse")
                activity.openScreenAfterSignIn("verifyOtpWithTokenResponse")

                // isResendRequested alone decides the label: true records Whatsapp_login,
                // otherwise Phone_login, in both CleverTap and Firebase Analytics.
                if (activity.isResendRequested) {
                    activity.cleverTapAPI.pushEvent("user_login_type", hashMapOf("type" to "Whatsapp_login"))
                    Utilities.logFirebaseType(activity.mFirebaseAnalytics, "Whatsapp_login", "user_login_type")
                } else {
                    activity.cleverTapAPI.pushEvent("user_login_type", hashMapOf("type" to "Phone_login"))
                    Utilities.logFirebaseType(activity.mFirebaseAnalytics, "Phone_login", "user_login_type")
                }
            }
        }
    }
}
