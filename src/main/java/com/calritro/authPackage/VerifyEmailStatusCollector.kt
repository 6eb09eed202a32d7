/*
 * Handles the result of the email-verification status check that follows the mobile-number step,
 * and either hands off to an OTP dialog or completes login. One analytics map with step and
 * timestamp is built per result, and each Failure or Success path logs it once. On success, the
 * JSON body's "data" object goes to the activity and the body is parsed into a domain model. If
 * OTP is required, the activity's dialog takes over. Otherwise, model fields are copied into
 * activity state and shared preferences, the user identity is sent to analytics SDKs, and
 * processLogin runs before openScreenAfterSignIn.
 */
package com.calritro.authPackage

import app.auth.parse.parseEmailVerification
import auth.domain.toEmailVerificationResponse
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.calritro.utils.AnalyticsLogger
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import network.ApiResult

internal class VerifyEmailStatusCollector(private val authActivity: AuthActivity) : FlowCollector<ApiResult<*>>{

    override suspend fun emit(value: ApiResult<*>) {
        // Built before the when, so a Loading result creates it and drops it unlogged.
        val map = HashMap<String, Any?>()
        map["step"] = "verifyEmailStatusAfterCheckForMobileNo"
        map["time_stamp"] = System.currentTimeMillis()

        when (value) {
            is ApiResult.Loading -> Unit
            is ApiResult.Failure -> {
                LoaderDialogHelper.dismissLoader()
                map["error"] = value.message ?: ""
                AnalyticsLogger.logEventWithMap("login_flow_revamp", map)
                value.message?.let {
                    authActivity.showErrorMessage(it)
                }
                return
            }

            is ApiResult.Success -> {
                LoaderDialogHelper.dismissLoader()

                // Null data logs only step and timestamp, without isOtpRequired, and neither
                // completes login nor opens a dialog.
                val loginRoot = value.data as JSONObject? ?: run {
                    AnalyticsLogger.logEventWithMap("login_flow_revamp", map)
                    return
                }

                // Hand the raw "data" object to the activity
                if (loginRoot.has("data") && !loginRoot.isNull("data")) {
                    // The value's text is parsed again into a new JSONObject, so it must be an
                    // object or a string holding one, or a JSONException is thrown.
                    authActivity.setSocialLoginData(JSONObject(loginRoot.getString("data")))
                }

                // Parse the response into the domain model
                val emailVerification = loginRoot.parseEmailVerification()
                    ?.toEmailVerificationResponse()



                // A null model or a null flag counts as not required and takes the normal flow.
                if (emailVerification?.isOtpRequired == true) {
                    map["isOtpRequired"] = true
                    authActivity.handleOtpDialog(emailVerification)
                    AnalyticsLogger.logEventWithMap("login_flow_revamp", map)
                    return
                }

                // Normal flow
                map["isOtpRequired"] = false
                // When parsing yields null, these fall back to redirectionV2 1, live-event flag 1,
                // booleans false, timer 0 and hasRecentWalletActivity true.
                authActivity.redirectionV2 = emailVerification?.redirectionV2 ?: 1
                authActivity.isToShowPip = emailVerification?.isToShowPip ?: false

                authActivity.sharedPrefs.edit().apply {
                    putInt("show_live_event_list_screen", emailVerification?.liveEvent ?: 1)
                    apply()
                }

                // Update user info
                val userData = emailVerification?.data
                // With no id, authActivity.id keeps its earlier value, which then feeds the
                // analytics identity and processLogin.
                userData?.id?.let { id ->
                    authActivity.id = id.toLong()
                    authActivity.sharedPrefs.edit().apply{
                        putLong("id", authActivity.id)
                        apply()
                    }
                }

                // Missing location fields are stored, and sent to analytics, as the literal "Not
                // found".
                authActivity.country = emailVerification?.country ?: "Not found"
                authActivity.city = emailVerification?.city ?: "Not found"
                authActivity.state = emailVerification?.state ?: "Not found"

                val cleverTapData = hashMapOf(
                    "Identity" to authActivity.id,
                    "country" to authActivity.country,
                    "city" to authActivity.city,
                    "state" to authActivity.state
                )
                // Must follow the id and location assignments above, since it sends those activity
                // fields.
                authActivity.cleverTapApiInstance.onUserLogin(cleverTapData)

                // Shared prefs flags
                authActivity.sharedPrefs.edit().apply {
                    // Each flag is written and applied through its own editor; an absent value is
                    // stored as false.
                    putBoolean("is_show_membership", userData?.isToShowMembership ?: false)
                    apply()
                }
                authActivity.sharedPrefs.edit().apply {
                    putBoolean("isToShowLoyalClubMembership", userData?.isToShowLoyalClubMembership ?: false)
                    apply()
                }
                authActivity.sharedPrefs.edit().apply {
                    putBoolean("isToShowDailyPassMembership", userData?.isToShowDailyPassMembership ?: false)
                    apply()
                }
                authActivity.sharedPrefs.edit().apply {
                    putBoolean("isToShowBuyNowLoyalClub", userData?.isToShowBuyNowLoyalClub ?: false)
                    apply()
                }
                authActivity.sharedPrefs.edit().apply {
                    putBoolean("isToShowBuyNowDailyPass", userData?.isToShowBuyNowDailyPass ?: false)
                    apply()
                }

                authActivity.sharedPrefs.edit().apply {
                    // timeSinceRegistration goes under this key; an absent value stores 0.
                    putLong("ree_screen_offer_timer", userData?.timeSinceRegistration ?: 0L)
                    apply()
                }
                authActivity.hasRecentWalletActivity = userData?.recentWalletActivity ?: true
                authActivity.sharedPrefs.edit().apply {
                    putBoolean("is_free_screen_from_backend", emailVerification?.isToShowPoScreen ?: false)
                    apply()
                }
                // processLogin runs first with the resolved id, then the next screen opens.
                authActivity.processLogin(authActivity.id, tag = "verifyEmailStatusAfterCheckForMobileNo")
                authActivity.openScreenAfterSignIn(tag = "verifyEmailStatusAfterCheckForMobileNo")

                authActivity.cleverTapApiInstance.pushEvent("user_login_type", hashMapOf("type" to "Phone_login"))
                Utilities.logFirebaseType(authActivity.firebaseAnalyticsInstance, "Phone_login", "user_login_type")

                val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
                adjustEvent.addCallbackParameter("type", "Phone_login")
                // apply() updates the in-memory preferences at once, so this reads the id written
                // above, or -1 if no response has stored one.
                adjustEvent.addCallbackParameter("id", authActivity.sharedPrefs.getLong("id", -1).toString())
                Adjust.trackEvent(adjustEvent)

                // Logged with isOtpRequired false, once the login steps above have been started.
                AnalyticsLogger.logEventWithMap("login_flow_revamp", map)

                return
            }
        }
    }

}
