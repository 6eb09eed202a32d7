/*
 * Turns each send-OTP result into analytics events and the next login step, working on the
 * AuthActivity it was built with. A failure closes the loader, reports the message and shows it. A
 * success picks its path from the response's vendor: Firebase phone sign-in, a headless Prirador
 * request, or the OTP verification screen for any other or missing vendor. Along the way it reads
 * and writes shared flags on the activity, such as resend state, last request time and login kind,
 * and it fills one analytics map that is logged at the end unless the Firebase wait check returns
 * early.
 */
package com.calritro.authPackage

import android.content.Intent
import auth.domain.SendOtpResponseDomain
import app.auth3.AuthRequest
import com.prirador.v2.android.sdk.main.PriradorSdk
import com.calritro.activities.NewOTPVerficationActvity
import com.calritro.utils.AnalyticsLogger
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import kotlinx.coroutines.flow.FlowCollector
import network.ApiResult

internal class SendOtpResponseCollector(private val authActivity: AuthActivity): FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {


        when (value) {
            is ApiResult.Loading -> Unit
            is ApiResult.Failure -> {
                LoaderDialogHelper.dismissLoader()

                // A null message is sent as an empty reason, so the failure event is still pushed.
                authActivity.cleverTapApiInstance.pushEvent("Login_failure", hashMapOf("reason" to (value.message ?: "")))
                AnalyticsLogger.logEventWithMap("login_flow_revamp", hashMapOf(
                    "step" to "sendOtpResponse",
                    "time_stamp" to System.currentTimeMillis(),
                    "error" to (value.message ?: "")
                ))
                // With no message, the user sees nothing; only the loader is closed.
                value.message?.let { authActivity.showErrorMessage(it) }
                return
            }
            is ApiResult.Success -> {
                LoaderDialogHelper.dismissLoader()

                // Null data leaves vendor null, which falls to the else branch below and opens the
                // OTP screen with a null token.
                val sendOtpDomain = value.data as SendOtpResponseDomain?
                val vendor = sendOtpDomain?.vendor

                val analyticsData = hashMapOf<String, Any?>(
                    "step" to "sendOtpResponse",
                    "time_stamp" to System.currentTimeMillis(),
                    "vendor" to (vendor ?: "")
                )

                // Case is ignored, so "whatsapp_zero_tap" sets true; a null vendor gives false.
                authActivity.isWhatsappLogin =
                    vendor.equals("WHATSAPP_ZERO_TAP", ignoreCase = true)

                // The "source" set here is overwritten by the Firebase and OTP_LESS branches. The
                // default branch leaves it in place because it writes only when no resend was
                // requested.
                if (authActivity.isResendRequested) {
                    Utilities.logFirebaseSimpleEvent(
                        authActivity.firebaseAnalyticsInstance,
                        authActivity,
                        "Login_screen_send_otp_on_whatsapp_click"
                    )
                    authActivity.cleverTapApiInstance.pushEvent("Login_screen_send_otp_on_whatsapp_click")
                    analyticsData["source"] = "whats_app_zero_tap"
                }

                // Upper-casing makes the match case-insensitive; null matches neither name and
                // goes to else.
                when (vendor?.uppercase()) {
                    "FIREBASE" -> {
                        Utilities.trackCleverTapClick(authActivity.cleverTapApiInstance, "OTP-Firebase", "login_screen_click")
                        // Throttle example: a request 5 s ago gives 5000 < 20000, so a toast shows
                        // and the method returns, skipping lastError and the final analytics log.
                        if (System.currentTimeMillis() - authActivity.lastRequestTime < 20_000) {
                            Utilities.showShortToast(authActivity, "Please wait for 20 seconds before sending OTP")
                            return
                        }
                        authActivity.cleverTapApiInstance.pushEvent(
                            "firebase_Click",
                            hashMapOf("phonenumber" to "${authActivity.dialCode}${authActivity.mobileNumber}")
                        )
                        // The time is recorded only after the check passes, so a blocked try does
                        // not restart the 20-second wait.
                        authActivity.lastRequestTime = System.currentTimeMillis()
                        analyticsData["source"] = "firebase"
                        authActivity.runLoginWithPhone(
                            "${authActivity.dialCode}${authActivity.mobileNumber}",
                            tag = "sendOtpResponse"
                        )
                    }

                    "OTP_LESS" -> {
                        authActivity.isPriraDorLogin = true
                        authActivity.cleverTapApiInstance.pushEvent("PriradorClick")

                        val authRequest = AuthRequest().apply {
                            setPhone(
                                authActivity.mobileNumber,
                                authActivity.authViewModel.countryCodeWithPlus.value
                            )
                        }

                        // The callback writes into the same map that is logged below, so its key
                        // appears only if the callback runs before that log.
                        PriradorSdk.startHeadlessInBackground(authRequest) { priradorResponse ->
                            analyticsData["otp_less_response"] = priradorResponse.responseType
                            authActivity.handlePriraDorResponse(priradorResponse, tag = "sendOtpResponse")
                        }

                        analyticsData["source"] = "otp_less"
                        Utilities.trackCleverTapClick(authActivity.cleverTapApiInstance, "prirador", "login_screen_click")
                    }

                    else -> {
                        // On a resend, the SMS click events are skipped and "source" keeps the
                        // WhatsApp value.
                        if (!authActivity.isResendRequested) {
                            Utilities.logFirebaseSimpleEvent(
                                authActivity.firebaseAnalyticsInstance,
                                authActivity,
                                "Login_screen_send_otp_on_sms_click"
                            )
                            authActivity.cleverTapApiInstance.pushEvent("Login_screen_send_otp_on_sms_click")
                            analyticsData["source"] = "default"
                        }

                        analyticsData["navigateTo"] = "NewOTPVerficationActvity"

                        val intent = Intent(authActivity, NewOTPVerficationActvity::class.java).apply {
                            // SINGLE_TOP reuses the OTP screen if it is already on top instead of
                            // stacking a second one.
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("mobile", authActivity.mobileNumber)
                            putExtra("countryCode", authActivity.authViewModel.countryCode.value)
                            putExtra("fromDirectLogin", authActivity.isFromDirectLogin)
                            putExtra("isWhatsappLogin", authActivity.isResendRequested)
                            putExtra("isPriraDorInitialized", authActivity.smsAutoFill)
                            putExtra("countyCodeWithPlus", authActivity.authViewModel.countryCodeWithPlus.value)
                            putExtra("token", sendOtpDomain?.token)
                        }
                        authActivity.startActivity(intent)
                    }
                }

                // Holds the response token, or an empty string when there is none.
                authActivity.lastError = sendOtpDomain?.token ?: ""
                AnalyticsLogger.logEventWithMap("login_flow_revamp", analyticsData)
                return
            }
        }


    }


}
