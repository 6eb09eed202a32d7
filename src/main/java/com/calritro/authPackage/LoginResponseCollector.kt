/*
 * Turns the result of the Firebase-token login call into state on AuthActivity and in its shared
 * preferences, then hands control back to the activity to finish sign-in. Each ApiResult reaches
 * emit, which forwards it to handleLoginResponse. Loading is ignored, and Failure dismisses the
 * loader and shows the message as a toast. Success maps the JSON through the DTO into a domain
 * object. Location is read from the activity's profileJson, so that object must already be filled
 * before a success arrives, as the offer-status and user-data collectors do.
 */
package com.calritro.authPackage

import androidx.core.content.edit
import network.ApiResult
import com.calritro.authPackage.data.dto.toVerifyOtpWithFirebaseTokenResponseDto
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import auth.domain.toDomain
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Handles Firebase login (verifyOtpWithFirebaseToken) responses.
 */
class LoginResponseCollector(
    private val activity: AuthActivity
) : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {
        handleLoginResponse(value)
    }

    private suspend fun handleLoginResponse(result: ApiResult<*>) {
        when (result) {
            is ApiResult.Loading -> {}

            is ApiResult.Failure -> {
                LoaderDialogHelper.dismissLoader()
                result.message?.let { Utilities.showShortToast(activity, it) }
            }

            is ApiResult.Success -> {
                LoaderDialogHelper.dismissLoader()
                // A null payload ends handling here, after the loader is gone, with no navigation;
                // a payload that is not a JSONObject makes the cast throw.
                val response = result.data as JSONObject? ?: return

                activity.recaptchaResponseJson = response
                // The nested data value is read as a string and parsed again, so it must hold a
                // JSON object; when it is absent or JSON null, socialLoginData keeps its earlier
                // value.
                if (response.has("data") && !response.isNull("data")) {
                    activity.socialLoginData = JSONObject(response.getString("data"))
                }

                val loginResponse = response
                    .toVerifyOtpWithFirebaseTokenResponseDto()
                    .toDomain()

                // Missing fields fall back to redirectionV2 1 and isToShowPip false.
                activity.redirectionV2   = loginResponse.redirectionV2 ?: 1
                activity.isToShowPip     = loginResponse.isToShowPip   ?: false
                // directPoDesignNumber changes only when the field is present; otherwise it keeps its
                // earlier value.
                loginResponse.directPoDesignNumber?.let {
                    activity.directPoDesignNumber = it.toInt()
                }

                val liveEventVisibility = loginResponse.liveEvent ?: 1
                activity.sharedPreferences.edit { putInt("show_live_event_list_screen", liveEventVisibility) }

                val data = loginResponse.data
                // userId and the id preference change only when the response carries an id;
                // otherwise the earlier userId is what CleverTap and onUserLoggedIn receive below.
                data?.id?.let { id ->
                    activity.userId = id.toLong()
                    activity.sharedPreferences.edit { putLong("id", activity.userId) }
                }

                // The non-null assertion makes this throw if profileJson is still null; each
                // missing key becomes the literal Not found.
                activity.country = activity.profileJson!!.optString("country", "Not found")
                activity.city    = activity.profileJson!!.optString("city",    "Not found")
                activity.state   = activity.profileJson!!.optString("state",   "Not found")
                activity.cleverTapAPI.onUserLogin(
                    hashMapOf(
                        "Identity" to activity.userId,
                        "country"  to activity.country,
                        "city"     to activity.city,
                        "state"    to activity.state
                    )
                )

                // Each edit block is applied as its own write; the defaults are 0 for the timer
                // and false for each flag, while isFirstLogin and hasRecentWalletActivity below
                // default to true.
                activity.sharedPreferences.edit {
                    putLong("ree_screen_offer_timer", data?.timeSinceRegistration ?: 0L)
                }
                activity.sharedPreferences.edit {
                    putBoolean("is_show_membership", data?.isToShowMembership ?: false)
                }
                activity.isFirstLogin = loginResponse.isFirstLogin ?: true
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
                activity.hasRecentWalletActivity = data?.recentWalletActivity ?: true
                activity.sharedPreferences.edit {
                    putBoolean("is_free_screen_from_backend", data?.isToShowPoScreen ?: false)
                }

                // All fields and preferences above are written before these two calls, so anything
                // they read from the activity already reflects this response.
                activity.onUserLoggedIn(activity.userId, "verifyOtpWithFirebaseToken")
                activity.openScreenAfterSignIn("verifyOtpWithFirebaseToken")

                activity.cleverTapAPI.pushEvent("user_login_type", hashMapOf("type" to "Firebase_login"))
                Utilities.logFirebaseType(activity.mFirebaseAnalytics, "Firebase_login", "user_login_type")
            }
        }
    }
}
