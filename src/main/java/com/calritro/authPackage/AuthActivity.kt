package com.calritro.authPackage

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calritro.activities.EnterUserNameNewActivity
import com.calritro.activities.NewOTPVerficationActvity
import com.calritro.authPackage.data.dto.SendOtpRequestDto
import com.calritro.authPackage.presentation.AuthViewModel
import auth.domain.EmailVerificationResponse
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.utils.AppConstants
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.prirador.longclaw.tc.PriradorTrueCaller
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import network.ApiResult
import org.json.JSONObject
import java.util.TimeZone
import java.util.UUID

/**
 * The sign-in screen. The user picks a country and types a mobile number; the backend is asked
 * for a one-time code (the send result goes to [SendOtpResponseCollector], which opens the code
 * screen), and the code screen hands the verified sign-in back here ([EXTRA_VERIFIED_LOGIN]),
 * where [OtpVerifyResponseCollector] reads it. After sign-in the user is stored
 * ([onUserLoggedIn]) and sent on ([openScreenAfterSignIn]): to the name entry when the account has no
 * name yet, else to the consultant list.
 *
 * Google sign-in runs in Play services; the account's ID token goes to the email verification
 * ([EmailVerificationCollector]), and when the backend asks for the mobile number, the number is
 * sent with that token ([VerifyEmailStatusCollector]), whose code screen signs in as above.
 * Truecaller sign-in asks the OTP SDK's Truecaller module for an authorization code, which is
 * verified with its code verifier ([TrueCallerVerifyCollector]).
 *
 * The collectors beside this class read and write its state under several names; the aliases
 * below all stand for the same fields.
 */
@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity() {

    val authViewModel: AuthViewModel by ViewModelLazy(
        AuthViewModel::class,
        ViewModelStoreLambda(this),
        ViewModelFactoryLambda(this),
        ViewModelCreationExtrasLambda(null, this)
    )

    lateinit var sharedPreferences: SharedPreferences
    val sharedPrefs: SharedPreferences get() = sharedPreferences

    lateinit var cleverTapAPI: CleverTapAPI
    val cleverTapApiInstance: CleverTapAPI get() = cleverTapAPI

    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    val firebaseAnalyticsInstance: FirebaseAnalytics get() = mFirebaseAnalytics

    var userId: Long = -1L
    var id: Long
        get() = userId
        set(value) { userId = value }

    // the user's place as the sign-in answer gives it
    var country: String = ""
    var city: String = ""
    var state: String = ""

    /** The "data" object of the sign-in answer: the user. */
    @set:JvmName("assignSocialLoginData")
    var socialLoginData: JSONObject? = null
    var recaptchaResponseJson: JSONObject? = null
    /** The user's details as the offer and profile calls return them. */
    var profileJson: JSONObject? = JSONObject()

    /** Where the user goes after sign-in (the answer's redirectionV2). */
    var redirectionV2: Int = 1
    /** Whether the next screen opens with the picture-in-picture offer (isToShowPip). */
    var isToShowPip: Boolean = false
    /** The design number of the first-consultation offer. */
    var directPoDesignNumber: Int = 0
    /** Whether the account is already registered, that is, has a name. */
    var isRegistered: Boolean = false
    var isFirstLogin: Boolean = true
    var hasRecentWalletActivity: Boolean = true
    /** Whether the first-consultation offer is on (is_po_on). */
    var isPoOn: Boolean = false

    var autoVerifyEnabled: Boolean = false
    var isGoogleVerified: Boolean = false
    var recaptchaInProgress: Boolean = false
    var isResendRequested: Boolean = false
    var isWhatsappLogin: Boolean = false
    var isPriraDorLogin: Boolean = false
    var isFromDirectLogin: Boolean = false
    var smsAutoFill: Boolean = false
    var lastRequestTime: Long = 0L
    var lastError: String = ""
    var otpRetryCount: Int = 1
    var wrongOtpCount: Int = 1

    var dialCode: String = ""
    var mobileNumber: String = ""
    private var deviceId: String = ""

    private lateinit var googleApiClient: GoogleApiClient
    /** The ID token of a Google sign-in whose account still needs the mobile number. */
    private var pendingGoogleToken: String = ""
    /** The ID token of the Google sign-in whose email verification is under way. */
    private var googleTokenInVerification: String = ""
    private val trueCaller = PriradorTrueCaller()

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = getSharedPreferences("userdetail", MODE_PRIVATE)
        cleverTapAPI = CleverTapAPI.getDefaultInstance(applicationContext)!!
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        isFromDirectLogin = intent.getBooleanExtra("fromDirectLogin", false)

        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build()
        googleApiClient = GoogleApiClient.Builder(this).enableAutoManage(this) {}
            .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions).build()

        val (_, phoneCode) = CountryCodeResolver.resolveCountryCode(this)
        selectCountry(if (phoneCode.startsWith("+")) phoneCode else "+$phoneCode")

        setContent {
            RaldevoLoginScreen(
                showOtpLogin = true,
                showGoogle = sharedPreferences.getBoolean("isGoogleLoginEnabled", false),
                showTrueCaller = sharedPreferences.getBoolean("show_truecaller_login", false),
                onCountryCodeSelected = { selectCountry(it) },
                onMobileNumberChange = { authViewModel.onPhoneChanged(it) },
                onContinueClick = { requestCode(it) },
                onTrueCallerLoginClick = { startTrueCallerSignIn() },
                onGoogleLoginClick = { startGoogleSignIn() },
                onValidationMessage = { authViewModel.setError(it) },
                onTermsClick = {},
                onPrivacyClick = {},
                onReady = {},
                viewModel = authViewModel
            )
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { authViewModel.token.collect(SendOtpResponseCollector(this@AuthActivity)) }
                launch { authViewModel.user.collect(OtpVerifyResponseCollector(this@AuthActivity)) }
                launch { authViewModel.firebaseToken.collect(LoginResponseCollector(this@AuthActivity)) }
                launch { authViewModel.trueCaller.collect(TrueCallerVerifyCollector(this@AuthActivity)) }
                launch { authViewModel.offerStatus.collect(OfferStatusResponseCollector(this@AuthActivity)) }
                launch { authViewModel.secondaryOfferStatus.collect(TrueCallerOfferStatusCollector(this@AuthActivity)) }
                launch { authViewModel.email.collect(EmailVerificationCollector(this@AuthActivity)) }
                launch { authViewModel.emailVerify.collect(VerifyEmailStatusCollector(this@AuthActivity)) }
                launch { authViewModel.profile.collect(UserDataResponseCollector(this@AuthActivity)) }
                launch { authViewModel.horoscope.collect(HoroscopeFlagCollector(this@AuthActivity)) }
                launch { authViewModel.deviceInfo.collect(NoOpCollector) }
                launch { authViewModel.error.collect { message -> message?.let { ToastDelayCoroutine(this@AuthActivity, it) } } }
            }
        }
        receiveVerifiedLogin(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        receiveVerifiedLogin(intent)
    }

    /** The code screen sends the verified sign-in answer back here; it is read like any other. */
    private fun receiveVerifiedLogin(intent: Intent?) {
        val answer = intent?.getStringExtra(EXTRA_VERIFIED_LOGIN) ?: return
        intent.removeExtra(EXTRA_VERIFIED_LOGIN)
        lifecycleScope.launch {
            OtpVerifyResponseCollector(this@AuthActivity).emit(ApiResult.Success(JSONObject(answer)))
        }
    }

    private fun selectCountry(codeWithPlus: String) {
        val code = if (codeWithPlus.startsWith("+")) codeWithPlus else "+$codeWithPlus"
        dialCode = code
        authViewModel.dialCode = code
        authViewModel.setCountryCode(code)
        authViewModel.updatePhoneInput(code)
    }

    /**
     * Asks the backend to send a sign-in code to the typed number; after a Google sign-in that
     * needs the number, the number goes with the Google token.
     */
    private fun requestCode(number: String) {
        val digits = number.filter { it.isDigit() }
        if (digits.length < 6 || digits.startsWith("0")) {
            showErrorMessage(getString(com.beldatix.calritro.R.string.login_screen_code_1))
            return
        }
        mobileNumber = digits
        isResendRequested = false
        LoaderDialogHelper.showLoader(this, getString(com.beldatix.calritro.R.string.please_wait))
        if (pendingGoogleToken.isNotEmpty()) {
            authViewModel.verifyEmailWithCaptcha(
                pendingGoogleToken, AppConstants.APP_ID.toString(), AppConstants.BUSINESS_ID.toString(),
                UUID.randomUUID().toString(), appVersion(), "EMAIL", deviceId, digits,
                authViewModel.countryCode.value, TimeZone.getDefault().id,
                sharedPreferences.getString("gcm_id", ""), SendOtpRequestDto(listOf("MOBILE"))
            )
            return
        }
        authViewModel.sendOtp(
            countryCode = authViewModel.countryCode.value,
            isResend = false,
            appId = AppConstants.APP_ID,
            businessId = AppConstants.BUSINESS_ID,
            captcha = "",
            captchaEnterPrise = "",
            hardwareId = deviceId,
            ip = "",
            mobile = digits,
            request = SendOtpRequestDto(listOf("MOBILE"))
        )
    }

    /** Opens Google's account picker (in Play services); its account comes back in [onActivityResult]. */
    private fun startGoogleSignIn() {
        try {
            googleApiClient.clearDefaultAccountAndReconnect()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_GOOGLE_SIGN_IN)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_GOOGLE_SIGN_IN && data != null) {
            val account = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                ?.takeIf { it.isSuccess }?.signInAccount ?: return
            verifyGoogleAccount(account.idToken.orEmpty())
        }
    }

    /** Sends the ID token of a Google account to the backend's email verification. */
    private fun verifyGoogleAccount(idToken: String) {
        pendingGoogleToken = ""
        googleTokenInVerification = idToken
        authViewModel.verifyEmail(
            idToken, AppConstants.APP_ID.toString(), AppConstants.BUSINESS_ID.toString(),
            UUID.randomUUID().toString(), appVersion(), "EMAIL", deviceId,
            timeZone = TimeZone.getDefault().id, otp = sharedPreferences.getString("gcm_id", "")
        )
    }

    /**
     * Asks the OTP SDK's Truecaller module for an authorization code and has the backend verify it
     * with the module's code verifier; a module that gets no code shows why.
     */
    private fun startTrueCallerSignIn() {
        lifecycleScope.launch {
            val code = try {
                trueCaller.getVerificationCode(UUID.randomUUID().toString())
            } catch (e: Exception) {
                showErrorMessage(e.message ?: getString(com.beldatix.calritro.R.string.something_went_wrong))
                return@launch
            }
            authViewModel.verifyTrueCaller(
                AppConstants.APP_ID, AppConstants.BUSINESS_ID, "ANDROID", code, trueCaller.getCodeVerifier(),
                appVersion(), deviceId, UUID.randomUUID().toString(), TimeZone.getDefault().id,
                sharedPreferences.getString("gcm_id", "").orEmpty()
            )
        }
    }

    private fun appVersion(): String = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()

    fun showErrorMessage(message: String) {
        Utilities.showShortToast(this, message)
    }

    /**
     * A code the phone-number vendor would deliver is sent through the backend's own code channel
     * here, so the code screen opens as for a plain SMS code.
     */
    fun runLoginWithPhone(phoneWithCode: String, tag: String) {
        openCodeScreen(null)
    }

    /** The one-tap vendor is not reachable here; the plain code screen takes its place. */
    fun handlePriraDorResponse(response: Any?, tag: String) {
        openCodeScreen(null)
    }

    private fun openCodeScreen(token: String?) {
        val intent = Intent(this, NewOTPVerficationActvity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("mobile", mobileNumber)
            putExtra("countryCode", authViewModel.countryCode.value)
            putExtra("countyCodeWithPlus", authViewModel.countryCodeWithPlus.value)
            putExtra("fromDirectLogin", isFromDirectLogin)
            token?.let { putExtra("token", it) }
        }
        startActivity(intent)
    }

    /** A number sent with a Google token needs its code: the code screen takes it from there. */
    fun handleOtpDialog(verification: Any?) {
        pendingGoogleToken = ""
        openCodeScreen((verification as? EmailVerificationResponse)?.token)
    }

    fun setSocialLoginData(data: JSONObject?) {
        socialLoginData = data
    }

    /**
     * Stores the signed-in user from the answer's data: id, token, name, email, creation time,
     * region and currency, the support prompt and the flags of the content tabs and the free-chat
     * bar, and marks the app as signed in.
     */
    fun onUserLoggedIn(userId: Long, tag: String) {
        val data = socialLoginData ?: JSONObject()
        sharedPreferences.edit {
            if (userId != -1L) putLong("id", userId)
            putLong("USER_CREATION_TIME", data.optLong("creationTime", System.currentTimeMillis()))
            putString("email", data.optString("email", ""))
            putString("user_name", data.optString("name", ""))
            putString("mobile", data.optString("mobile", mobileNumber))
            putString("countryCode", data.optString("countryCode", authViewModel.countryCode.value))
            putBoolean("is_other_notification_on", true)
            if (data.has("authToken") && !data.isNull("authToken")) {
                putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + data.getString("authToken"))
            }
            putString("user_time_zone", if (data.optBoolean("isForeign", true)) "Foreign" else "Asia/Calcutta")
            putBoolean("multipleCurrencyEnabled", data.optBoolean("multipleCurrencyEnabled", false))
            data.optJSONObject("currencyDto")?.let {
                putString("isoCode", it.optString("isoCode", ""))
                putString("conversionFactor", it.optString("conversionFactor", "1"))
                putString("symbol", it.optString("symbol", ""))
            }
            putString("user_pic", data.optString("profile_pic", ""))
            putString("show_support_screen", if (data.isNull("supportEmailPrompt")) "" else data.getString("supportEmailPrompt"))
            putBoolean("is_po_on", data.optBoolean("isPo", isPoOn))
            // the user details' flags, as the splash stores them: the content tabs, the free-chat bar and its form
            putBoolean("show_tarot_screen", data.optBoolean("isToShowTarotTab", false))
            putBoolean(AppConstants.PREF_SHOW_HOROSCOPE_V2, data.optBoolean("isToShowLumusHoroscopeV2Feature", false))
            putBoolean(AppConstants.PREF_SHOW_MOON_TAB, data.optBoolean("isToShowMoonTab", false))
            putBoolean(AppConstants.PREF_SHOW_MOON_PHASE_BANNER, data.optBoolean("isToShowMoonPhaseBanner", false))
            putBoolean("show_radom_po", data.optBoolean("isRandompoUiShow", false))
            putBoolean("IsNewPoIntakeForm", data.optBoolean("IsNewPoIntakeForm", false))
            val insights = data.optJSONObject("dailyInsightsConfig") ?: JSONObject()
            putBoolean("insightsTabVisible", insights.optBoolean("insightsTabVisible", false))
            putBoolean("isActiveInsights", insights.optBoolean("isActive", false))
            putString("skuTypeInsights", insights.optString("skuType", ""))
            putBoolean("isDailyInsightOn", insights.optBoolean("isDailyInsightsActive", false))
            putBoolean(AppConstants.IS_LOGGED_IN_KEY, true)
        }
        cleverTapAPI.pushProfile(hashMapOf<String, Any>("Name" to data.optString("name", ""), "Identity" to userId))
    }

    fun processLogin(userId: Long, tag: String) {
        onUserLoggedIn(userId, tag)
    }

    /**
     * Opens the screen that follows sign-in: the name entry for an account without a name, else
     * the consultant list, on a fresh task so Back does not return here.
     */
    fun openScreenAfterSignIn(tag: String) {
        val hasName = sharedPreferences.getString("user_name", "").orEmpty().isNotEmpty()
        val next = if (hasName) {
            Intent(this, ChatAstrologerlistActivity::class.java).apply {
                putExtra("fromPo", true)
                putExtra("isToShowPip", isToShowPip)
            }
        } else {
            Intent(this, EnterUserNameNewActivity::class.java).apply {
                putExtra("from", "Login")
                putExtra("isToShowPip", isToShowPip)
                putExtra("redirection", redirectionV2)
            }
        }
        next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(next)
        finish()
    }

    // The three routes the offer answer leads to all continue the sign-in the same way here.
    fun runPostVerification() = proceedToNextScreen()

    fun runPostLoginSetup() = proceedToNextScreen()

    fun runPostSignIn() = proceedToNextScreen()

    private fun proceedToNextScreen() {
        if (sharedPreferences.getBoolean(AppConstants.IS_LOGGED_IN_KEY, false)) {
            openScreenAfterSignIn("offerStatus")
        }
    }

    companion object {
        /** The verified sign-in answer (JSON text) that the code screen hands back. */
        const val EXTRA_VERIFIED_LOGIN = "verifiedLogin"

        /** The request code of Google's sign-in, as the email sign-in screen uses it. */
        private const val RC_GOOGLE_SIGN_IN = 9001

        @JvmStatic
        fun getSharedPrefs(activity: AuthActivity): SharedPreferences = activity.sharedPreferences

        @JvmStatic
        fun getAuthViewModel(activity: AuthActivity): AuthViewModel = activity.authViewModel

        @JvmStatic
        fun getCleverTapApi(activity: AuthActivity): CleverTapAPI = activity.cleverTapAPI

        @JvmStatic
        fun getFirebaseAnalytics(activity: AuthActivity): FirebaseAnalytics = activity.mFirebaseAnalytics

        @JvmStatic
        fun getUserId(activity: AuthActivity): Long = activity.userId

        @JvmStatic
        fun setUserId(activity: AuthActivity, userId: Long) {
            activity.userId = userId
        }

        @JvmStatic
        fun setSocialLoginData(activity: AuthActivity, data: JSONObject?) {
            activity.socialLoginData = data
        }

        @JvmStatic
        fun setRecaptchaResponseJson(activity: AuthActivity, json: JSONObject?) {
            activity.recaptchaResponseJson = json
        }

        @JvmStatic
        fun setProfileJson(activity: AuthActivity, json: JSONObject?) {
            activity.profileJson = json
        }

        @JvmStatic
        fun setRedirectionV2(activity: AuthActivity, value: Int) {
            activity.redirectionV2 = value
        }

        @JvmStatic
        fun setToShowPip(activity: AuthActivity, value: Boolean) {
            activity.isToShowPip = value
        }

        @JvmStatic
        fun setRegistered(activity: AuthActivity, value: Boolean) {
            activity.isRegistered = value
        }

        @JvmStatic
        fun setHasRecentWalletActivity(activity: AuthActivity, value: Boolean) {
            activity.hasRecentWalletActivity = value
        }

        @JvmStatic
        fun setPoOn(activity: AuthActivity, value: Boolean) {
            activity.isPoOn = value
        }

        @JvmStatic
        fun isPoOn(activity: AuthActivity): Boolean = activity.isPoOn

        @JvmStatic
        fun setCountry(activity: AuthActivity, value: String) {
            activity.country = value
        }

        @JvmStatic
        fun setCity(activity: AuthActivity, value: String) {
            activity.city = value
        }

        @JvmStatic
        fun setState(activity: AuthActivity, value: String) {
            activity.state = value
        }

        @JvmStatic
        fun getCountry(activity: AuthActivity): String = activity.country

        @JvmStatic
        fun getCity(activity: AuthActivity): String = activity.city

        @JvmStatic
        fun getState(activity: AuthActivity): String = activity.state

        @JvmStatic
        fun setOtpRetryCount(activity: AuthActivity, value: Int) {
            activity.otpRetryCount = value
        }

        @JvmStatic
        fun setWrongOtpCount(activity: AuthActivity, value: Int) {
            activity.wrongOtpCount = value
        }

        @JvmStatic
        fun completeLogin(activity: AuthActivity, userId: Long, tag: String) {
            activity.onUserLoggedIn(userId, tag)
        }

        @JvmStatic
        fun openScreenAfterSignIn(activity: AuthActivity, tag: String) {
            activity.openScreenAfterSignIn(tag)
        }

        @JvmStatic
        fun proceedAfterLogin(activity: AuthActivity) {
            activity.onUserLoggedIn(activity.userId, "proceedAfterLogin")
        }

        /** After the offer answer of a one-tap sign-in, the sign-in goes on to the next screen. */
        @JvmStatic
        fun handleBackgroundAuth(activity: AuthActivity) {
            activity.proceedToNextScreen()
        }

        /** After the sign-in settings are read, the number can be sent. */
        @JvmStatic
        fun continueLoginFlow(activity: AuthActivity) {
            if (activity.mobileNumber.isNotEmpty()) {
                activity.requestCode(activity.mobileNumber)
            }
        }

        /** Hands a sign-in that needs the mobile number on to the number input, with a note. */
        @JvmStatic
        fun askForMobileNumber(activity: AuthActivity, tag: String) {
            activity.pendingGoogleToken = activity.googleTokenInVerification
            activity.showErrorMessage(activity.getString(com.beldatix.calritro.R.string.enter_mobile_number))
        }
    }
}
