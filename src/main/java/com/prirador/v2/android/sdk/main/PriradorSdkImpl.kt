/*
 * Implements the headless authentication service. It checks an AuthRequest against the merchant
 * configuration held in PriradorSdk. It then picks one of three routes: a one-tap account picker,
 * a pending-OTP shortcut, or the regular post-intent login, optionally with SMS and WhatsApp OTP
 * auto-read. The use cases and pollers built here share one AuthRepository2, and most outcomes end
 * in deliverResponse, which records an event and posts the response on the main dispatcher to the
 * callback set by setCallback or connect. Per-flow state (truecallerReRequestCount,
 * oneTapInProgress, otpAutoReadActive, expectedOtpLength) is set by connect and startLogin and
 * cleared by a ONETAP response.
 */
package com.prirador.v2.android.sdk.main

import android.app.Activity
import android.content.Context
import app.auth3.AuthMethod
import app.auth3.AuthRequest
import app.auth3.AuthenticationMedium
import app.auth3.ChannelType
import app.auth3.OneTapIdentity
import app.auth3.PriradorResponse
import app.otp2.AutoReadManager
import com.prirador.authfusion.FacebookSignInSdk
import com.prirador.authfusion.GoogleCredentialSdk
import com.prirador.v2.android.sdk.network.model.ChannelConfig
import com.prirador.v2.android.sdk.network.model.Email
import com.prirador.v2.android.sdk.network.model.Mobile
import com.prirador.v2.android.sdk.network.model.UserDetails
import com.prirador.v2.android.sdk.usecase.UseCaseProvider
import com.prirador.v2.android.sdk.utils.ApiResult
import com.prirador.v2.android.sdk.utils.DeviceInfoCollector
import com.prirador.v2.android.sdk.utils.JsonHelper
import com.prirador.v2.android.sdk.utils.JsonHelper.stripSdkSuffixes
import com.prirador.v2.android.sdk.utils.JsonHelper.toLinkedMap
import com.prirador.v2.android.sdk.utils.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import onetap.ui.OneTapBottomSheet
import org.json.JSONObject
import passkey.auth.CredentialHelper
import app.otp.AuthRepository2
import app.auth.transaction.MerchantConfigFetcher
import app.auth.transaction.OneTapAuthUseCase
import app.auth.transaction.PostIntentUseCase
import app.auth.transaction.SilentAuthPoller
import app.auth.transaction.StateFetcher
import app.auth.transaction.TransactionPoller
import app.auth.transaction.TransactionStatusObserver
import app.auth.transaction.TrueCallerAuthenticator
import app.auth.transaction.SsoResponseParser
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.resume
import app.auth3.HeadlessSessionKey
import app.auth3.SdkAuthParams
import app.auth3.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.network.model.StateApiResponse
import kotlinx.coroutines.CancellableContinuation
import app.auth.transaction.PostIntentUseCaseResponse

/**
 * The three constructor values after the activity are passed straight to AuthRepository2; this
 * class does not read them itself.
 */
class PriradorSdkImpl(
    internal val activity: Activity,
    shortPollingTimeout: Long,
    longPollingTimeout: Long,
    autoStart: Boolean
) : PriradorService, UseCaseProvider {

    companion object {
        /**
         * Shared by every instance, because it lives in the companion. The SupervisorJob keeps one
         * failed child from cancelling the others, and the handler only logs uncaught exceptions.
         * deliverResponse uses this scope with the Main dispatcher to reach the caller's callback.
         */
        val appScope: CoroutineScope = CoroutineScope(
            Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, th ->
                Logger.log("CoroutineException: ${th.message}")
            })
    }

    /**
     * Set by setCallback or, for each call, by connect. deliverResponse checks isInitialized
     * before invoking it, so a response that arrives before either call is logged and dropped
     * rather than thrown.
     */
    private lateinit var responseCallback: (PriradorResponse) -> Unit

    private var facebookSignInSdk: FacebookSignInSdk? = null
    private var googleCredentialSdk: GoogleCredentialSdk? = null

    /**
     * Incremented on every startLogin call and reset to 0 only by a ONETAP response. Together with
     * oneTapInProgress it drives isOtpPending.
     */
    private var truecallerReRequestCount = 0
    /**
     * Within this class it is set true only by FallbackSignInCallback and set false only by a
     * ONETAP response in deliverResponse.
     */
    private var oneTapInProgress = false
    /**
     * Once one auto-read listener has delivered an OTP, this flag makes the remaining listeners
     * ignore their results. It is cleared at the start of each phone login and by a ONETAP
     * response. It is also sent as isOTPAutoRead on non-phone logins.
     */
    private var otpAutoReadActive = false

    init {
        // Launched on the IO-backed appScope and not awaited, so construction does not block on
        // device data. Later requests may start before loading finishes.
        appScope.launch {
            DeviceInfoCollector.loadParams(activity)
        }
    }

    /**
     * Built eagerly because every lazy use case below and pushEvent depend on it.
     */
    private val authRepository: AuthRepository2 =
        AuthRepository2(
            activity, shortPollingTimeout, longPollingTimeout, autoStart)

    private val postIntentUseCase: PostIntentUseCase by lazy {
        PostIntentUseCase(authRepository)
    }

    /**
     * All pollers and observers obtain this one instance through getTransactionPoller, so the
     * flows collected in observeLoginEvents are the ones the login use cases feed.
     */
    private val transactionPollerInstance: TransactionPoller by lazy {
        TransactionPoller(authRepository)
    }

    private val oneTapAuthUseCase: OneTapAuthUseCase by lazy {
        OneTapAuthUseCase(authRepository)
    }

    private val transactionStatusObserver: TransactionStatusObserver by lazy {
        // It shares the repository and the single TransactionPoller with the other use cases.
        TransactionStatusObserver(authRepository, getTransactionPoller())
    }

    internal val silentAuthPoller: SilentAuthPoller by lazy {
        SilentAuthPoller(authRepository)
    }

    private val passkeyAuth: CredentialHelper by lazy {
        CredentialHelper(activity)
    }

    private val stateFetcher: StateFetcher by lazy {
        StateFetcher(authRepository)
    }

    private val merchantConfigFetcher: MerchantConfigFetcher by lazy {
        MerchantConfigFetcher(authRepository)
    }

    internal val trueCallerAuthenticator: TrueCallerAuthenticator by lazy {
        // Receives this instance rather than the repository, so it can reach the internal members
        // of this class.
        TrueCallerAuthenticator(this)
    }

    /**
     * -1 means no known OTP length. connect sets it from the request or from parseOtpLength before
     * any login, and startLogin passes it to postIntentUseCase.execute.
     */
    internal var expectedOtpLength = -1

    /**
     * A per-instance scope for the long-lived flow collectors started in the second init block.
     * Its failures are logged the same way as those of appScope.
     */
    private val scope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, th ->
            Logger.log("CoroutineException: ${th.message}")
        })

    /**
     * This block must stay below the scope property. Kotlin runs property initializers and init
     * blocks in declaration order, so if it were moved above, observeLoginEvents and
     * observeResults would call launch on a scope that has not been assigned yet.
     */
    init {
        loadSignInSdks()
        observeLoginEvents()
        observeResults()
    }

    internal suspend fun startWebAuthn(
        requestJson: String,
        requestId: String,
        urlCallback: (String) -> Unit
    ) {
        // The request JSON is parsed together with the passkey helper. The resulting ApiResult is
        // then verified against the server under the same requestId.
        val result = SsoResponseParser.parseResponse(requestJson, passkeyAuth)
        verifyWebAuthnResult(requestId, result, urlCallback)
    }

    /**
     * Every rejection delivers its own response before returning false, so callers only need to
     * stop. Checks run in a fixed order: SDK readiness, then MFA, then presence of an identifier,
     * then whether the channel is enabled for the request's medium.
     */
    private fun isRequestAllowed(request: AuthRequest): Boolean {
        // Both an appId and a loaded merchant config are required. Otherwise execution falls
        // through to the sdkFailure at the end of the method.
        if (!PriradorSdk.appId.isBlank() && PriradorSdk.merchantConfig != null) {
            val merchantConfig = PriradorSdk.merchantConfig
            if (merchantConfig?.isMFAEnabled == true) {
                deliverResponse(PriradorResponse.twoFactorUnsupported())
                return false
            }
            // A request with no valid phone and no login channel is accepted only if it carries an
            // otp form value or an email.
            if (!request.isValidPhone() && request.loginChannel == null) {
                val otp = request.toFormMap()["otp"]
                if (otp.isNullOrBlank() && !request.hasEmail()) {
                    deliverResponse(PriradorResponse.invalidRequest(request))
                    return false
                }
            }
            when (request.authenticationMedium) {
                AuthenticationMedium.PHONE -> {
                    // Phone requests are matched only against MOBILE identifier configs, because
                    // isMobile is true.
                    if (!isChannelEnabled(PriradorSdk.mobileInputName, true)) {
                        deliverResponse(PriradorResponse.inactiveChannel("phone"))
                        return false
                    }
                }
                AuthenticationMedium.EMAIL -> {
                    if (!isChannelEnabled(PriradorSdk.emailInputName, false)) {
                        deliverResponse(PriradorResponse.inactiveChannel("email"))
                        return false
                    }
                }
                // WhatsApp and Truecaller are looked up among MOBILE configs, and every other
                // login channel among non-MOBILE configs.
                AuthenticationMedium.OAUTH -> {
                    val channelTypeName = request.loginChannel?.channelTypeName ?: ""
                    val isMobileChannel = request.loginChannel == ChannelType.WHATSAPP ||
                        request.loginChannel == ChannelType.TRUECALLER
                    if (!isChannelEnabled(channelTypeName, isMobileChannel)) {
                        deliverResponse(
                            PriradorResponse.inactiveChannel(request.loginChannel?.name ?: "")
                        )
                        return false
                    }
                }
                AuthenticationMedium.WEB_AUTHN -> {
                    // WebAuthn is rejected only when the flag is explicitly false. A missing
                    // merchant section, config or flag lets the request through.
                    val webAuthnDisabled =
                        PriradorSdk.merchantConfig?.merchant?.config?.isWebauthnEnabled == false
                    if (webAuthnDisabled) {
                        deliverResponse(PriradorResponse.inactiveChannel("WebAuthn"))
                        return false
                    }
                }
                else -> {}
            }
            return true
        }
        deliverResponse(PriradorResponse.sdkFailure())
        return false
    }

    /**
     * Walks every config, then every stored identifier of the chosen kind, then every channel of
     * that config. A channel qualifies when its name or channelName is null, or when both names
     * are equal after stripSdkSuffixes. The identifier is added when its logo equals that
     * channel's logo. Configs are not filtered by identifierType, so the same identifier is added
     * once per qualifying channel. For example, two configs that each hold a channel with logo
     * "wa" and one mobile with logo "wa" give two identical entries.
     */
    private fun buildChannelList(
        channelConfigs: List<ChannelConfig>?,
        userDetails: UserDetails?,
        forPhone: Boolean,
        channelName: String?
    ): MutableList<OneTapIdentity> {
        val identities = mutableListOf<OneTapIdentity>()
        if (forPhone) {
            channelConfigs?.forEach { channelConfig ->
                userDetails?.mobile?.forEach { mobile ->
                    channelConfig.channel?.forEach { channel ->
                        if (channel.name == null ||
                            channelName == null ||
                            channel.name!!.stripSdkSuffixes() == channelName.stripSdkSuffixes()
                        ) {
                            if (mobile.logo == channel.logo) {
                                identities.add(
                                    OneTapIdentity(
                                        mobile.name,
                                        mobile.value,
                                        mobile.uiId,
                                        mobile.logo
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Same matching as the phone branch, applied to the stored emails.
            channelConfigs?.forEach { channelConfig ->
                userDetails?.email?.forEach { email ->
                    channelConfig.channel?.forEach { channel ->
                        if (channel.name == null ||
                            channelName == null ||
                            channel.name!!.stripSdkSuffixes() == channelName.stripSdkSuffixes()
                        ) {
                            if (email.logo == channel.logo) {
                                identities.add(
                                    OneTapIdentity(
                                        email.name,
                                        email.value,
                                        email.uiId,
                                        email.logo
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        return identities
    }

    /**
     * supervisorScope returns only after every coroutine started inside it has finished, and a
     * failing child does not cancel its siblings or the caller.
     */
    private suspend fun handlePostIntentResult(
        result: PostIntentUseCaseResponse,
        request: AuthRequest,
        responseCallback: ErrorCallback,
        onResult: Callback,
    ) {
        // Each part of the reply (response, token, passkey request, SDK sign-in, polling, intent)
        // is handled by NativeAuthCoroutine in this scope.
        supervisorScope {
            NativeAuthCoroutine(result, this@PriradorSdkImpl, request, onResult, responseCallback)
        }
    }

    private suspend fun verifyWebAuthnResult(
        requestId: String,
        result: ApiResult?,
        urlCallback: (String) -> Unit
    ) {
        // An ErrorResult is delivered as an INITIATE response with status 500. A null result, or
        // any other non-success result, ends the call without delivering anything.
        if (result !is ApiResult.SuccessResult) {
            if (result is ApiResult.ErrorResult) {
                deliverResponse(PriradorResponse(AuthMethod.INITIATE, result.json, 500))
            }
            return
        }
        // Only a String payload is used as the credential. A null value stops the flow silently.
        val credential = result.value as String? ?: return
        val params = PriradorSdk.buildVerifyParams("", credential, requestId)
        // resolveAuthResult returns a pair: first is the response to deliver, second is an
        // optional URL. The URL goes to urlCallback before the response is delivered.
        val authResult = getSessionUseCase().resolveAuthResult(params, getTransactionPoller())
        val url = authResult.second
        if (url != null) {
            urlCallback.invoke(url)
        }
        deliverResponse(authResult.first)
    }

    /**
     * Registers three listeners in turn: SMS, WhatsApp handshake, and WhatsApp handshake fallback.
     * Whichever delivers an OTP first sets otpAutoReadActive, and every later result from any
     * listener is then ignored. Each success is delivered as an OTP_AUTO_READ response with status
     * 200 and the code under "otp". Each failure becomes an event carrying the error message.
     */
    private fun startOtpAutoRead(context: Context) {
        logEvent("native_sms_otp_autoread_start_android_headless_sdk")
        val autoReadManager = AutoReadManager
        autoReadManager.startAutoRead(context) { otpAutoReadResult ->
            if (otpAutoReadActive) {
                return@startAutoRead
            }
            if (otpAutoReadResult.otp != null) {
                logEvent("native_sms_otp_autoread_success")
                Logger.log("Received OTP from SMS")
                otpAutoReadActive = true
                deliverResponse(
                    PriradorResponse(
                        AuthMethod.OTP_AUTO_READ,
                        JSONObject().apply { put("otp", otpAutoReadResult.otp) },
                        200
                    )
                )
            } else {
                pushEvent(
                    "native_sms_otp_autoread_unknown_error",
                    JSONObject().apply {
                        put("errorMessage", otpAutoReadResult.errorMessage ?: "Failed for unknown reason")
                    }
                )
            }
            // The SMS listener calls AutoReadManager.stop() after any result, success or error.
            // The two WhatsApp listeners below call it only on success, and before they deliver.
            AutoReadManager.stop()
        }
        logEvent("native_whatsapp_otp_autoread_start_android_headless_sdk_zerotap")
        autoReadManager.startHandshake(context) { otpAutoReadResult ->
            if (otpAutoReadActive) {
                return@startHandshake
            }
            if (otpAutoReadResult.otp != null) {
                logEvent("native_whatsapp_otp_autoread_success")
                otpAutoReadActive = true
                AutoReadManager.stop()
                deliverResponse(
                    PriradorResponse(
                        AuthMethod.OTP_AUTO_READ,
                        JSONObject().apply { put("otp", otpAutoReadResult.otp) },
                        200
                    )
                )
            } else {
                pushEvent(
                    "native_whatsapp_otp_autoread_error",
                    JSONObject().apply {
                        put("errorMessage", otpAutoReadResult.errorMessage ?: "Failed for unknown reason")
                    }
                )
            }
        }
        logEvent("native_whatsapp_otp_autoread_start_android_headless_sdk_onetap")
        autoReadManager.startHandshakeFallback(context) { otpAutoReadResult ->
            if (otpAutoReadActive) {
                return@startHandshakeFallback
            }
            if (otpAutoReadResult.otp != null) {
                logEvent("native_whatsapp_otp_autoread_success")
                otpAutoReadActive = true
                AutoReadManager.stop()
                deliverResponse(
                    PriradorResponse(
                        AuthMethod.OTP_AUTO_READ,
                        JSONObject().apply { put("otp", otpAutoReadResult.otp) },
                        200
                    )
                )
            } else {
                pushEvent(
                    "native_whatsapp_otp_autoread_error",
                    JSONObject().apply {
                        put("errorMessage", otpAutoReadResult.errorMessage ?: "Failed for unknown reason")
                    }
                )
            }
        }
    }

    internal fun deliverResponse(response: PriradorResponse) {
        // Responses with status 9110 are dropped here: no event is pushed and the callback is not
        // invoked.
        if (response.statusCode == 9110) {
            return
        }

        // A ONETAP response ends the current flow. It clears the pending-OTP state, the auto-read
        // flag and the login counter, and calls PriradorSdk.reset().
        if (response.responseType == AuthMethod.ONETAP) {
            oneTapInProgress = false
            otpAutoReadActive = false
            truecallerReRequestCount = 0

            PriradorSdk.reset()
        }

        when (response.statusCode) {
            // These three status codes push the stored headless request, or an empty object, under
            // the timeout event name instead of going through JsonHelper.handleResponse.
            9103, 9104, 9100 -> {
                val request = PriradorSdk.headlessRequest
                val params = request?.toJson() ?: JSONObject()
                pushEvent("native_headless_timeout", params)
            }
            else -> {
                JsonHelper.handleResponse(response) { params, token, musid ->
                    pushEvent("native_response_headless_sdk", params, token, musid)
                }
            }
        }

        // The callback runs later on the main dispatcher, so deliverResponse returns before the
        // caller sees the response. Responses delivered in sequence are posted to Main in the same
        // order.
        appScope.launch(Dispatchers.Main) {
            if (!::responseCallback.isInitialized) {
                Logger.logThrowable(
                    Throwable("Cannot invoke response because response callback is not set. Please set the response callback to receive responses."),
                )
                return@launch
            }
            Logger.log(response.toString())
            responseCallback(response)
        }
    }

    // Checks whether the merchant config has a channel matching the given name for the identifier type.
    private fun isChannelEnabled(channelName: String, isMobile: Boolean?): Boolean {
        val channelConfigs = PriradorSdk.merchantConfig?.channelConfig ?: emptyList()
        for (config in channelConfigs) {
            if (isMobile == true && config.identifierType != "MOBILE" ||
                isMobile == false && config.identifierType == "MOBILE"
            ) {
                continue
            }
            for (channel in config.channel ?: emptyList()) {
                // The substring rules are checked before the exact comparison, so an SDK channel
                // name is enabled by a differently named config channel.
                if (channelName == "FACEBOOK_SDK") {
                    val name = channel.name
                    if (name != null && name.contains("FACEBOOK")) {
                        PriradorSdk.isInProgress = true
                        return true
                    }
                }
                if (channelName == "GOOGLE_SDK") {
                    val name = channel.name
                    if (name != null && name.contains("GMAIL")) {
                        PriradorSdk.isInProgress = true
                        return true
                    }
                    val otherName = channel.name
                    if (otherName != null && otherName.contains("GOOGLE")) {
                        PriradorSdk.isInProgress = true
                        return true
                    }
                }
                val name = channel.name
                if (name != null && name == channelName) {
                    return true
                }
            }
        }
        return false
    }

    private fun isOtpPending(): Boolean {
        // True once the fallback path has marked one-tap in progress and startLogin has run since
        // the last ONETAP reset. connect then skips the picker and goes straight to startLogin.
        return truecallerReRequestCount > 0 && oneTapInProgress
    }

    // The Google and Meta sign-in modules are optional and loaded by reflection when present.
    private fun loadSignInSdks() {
        try {
            // Each module is probed in its own try block, so a missing Google module does not stop
            // the Meta one from loading. The INSTANCE field is the singleton of a Kotlin object,
            // hence get(null).
            val klass = Class.forName("com.prirador.fusiongoogle.GoogleFusionManager")
            val instance = klass.getField("INSTANCE").get(null)
            // getMethod needs the exact parameter type. The Google getter is looked up with
            // Context and the Meta getter with Activity, and the activity is passed to both.
            val sdk = klass.getMethod("getGoogleCredentialSdk", Context::class.java)
                .invoke(instance, activity)
            // The result is kept only if it implements the expected interface. Otherwise, or on
            // any caught reflection error, the field stays null.
            if (sdk is GoogleCredentialSdk) {
                googleCredentialSdk = sdk
                Logger.log("google signin sdk loaded")
            }
        } catch (e: ClassNotFoundException) {
            Logger.logException(e)
        } catch (e: NoSuchFieldException) {
            Logger.logException(e)
        } catch (e: IllegalAccessException) {
            Logger.logException(e)
        } catch (e: NoSuchMethodException) {
            Logger.logException(e)
        } catch (e: InvocationTargetException) {
            Logger.logException(e)
        }

        try {
            val klass = Class.forName("com.prirador.fusionmeta.MetaFusionManager")
            val instance = klass.getField("INSTANCE").get(null)
            val sdk = klass.getMethod("getFacebookSignInSdk", Activity::class.java)
                .invoke(instance, activity)
            if (sdk is FacebookSignInSdk) {
                facebookSignInSdk = sdk
                Logger.log("facebook signin sdk loaded")
            }
        } catch (e: ClassNotFoundException) {
            Logger.logException(e)
        } catch (e: NoSuchFieldException) {
            Logger.logException(e)
        } catch (e: IllegalAccessException) {
            Logger.logException(e)
        } catch (e: NoSuchMethodException) {
            Logger.logException(e)
        } catch (e: InvocationTargetException) {
            Logger.logException(e)
        }
    }

    private fun observeLoginEvents() {
        scope.launch {
            // Collection lasts as long as scope. Each state emitted by the shared poller is handed
            // to ResultCollector together with this instance.
            getTransactionPoller().resultStateFlow.collect(ResultCollector(this@PriradorSdkImpl))
        }
    }

    private fun observeResults() {
        scope.launch {
            // Values of this flow are only logged; nothing else reacts to them here.
            getTransactionPoller().userIdStateFlow.collect { event ->
                Logger.log(event.toString())
            }
        }
    }

    internal fun buildLaunchErrorResponse(url: String): PriradorResponse {
        return PriradorResponse(
            AuthMethod.INITIATE,
            JSONObject().apply {
                // The error code is a string, while the HTTP-style status is the integer 500.
                put("errorCode", "9001")
                put("errorMessage", "Could not launch the provided intent: $url")
            },
            500
        )
    }

    /**
     * Mobiles are searched before emails, and only the first exact value match is sent. The return
     * inside the inline forEach exits the whole method with true.
     */
    private fun matchIdentifierAndSend(
        identifier: String,
        mobiles: List<Mobile>?,
        emails: List<Email>?,
        responseCallback: (OneTapIdentity) -> Unit,
    ): Boolean {
        mobiles?.forEach { mobile ->
            if (mobile.value == identifier) {
                responseCallback.invoke(mobile.toOneTapIdentity())
                return true
            }
        }
        emails?.forEach { email ->
            if (email.value == identifier) {
                responseCallback.invoke(email.toOneTapIdentity())
                return true
            }
        }
        return false
    }

    internal suspend fun startLogin(
        request: AuthRequest,
        eventName: String?,
        onResult: Callback,
        responseCallback: ErrorCallback,
    ) {
        // Counted on every call, including non-phone logins. This is what lets isOtpPending turn
        // true after the fallback path.
        truecallerReRequestCount++
        if (!request.hasPhone()) {
            val params = request.toFormMap().toMutableMap()
            params["isOTPAutoRead"] = otpAutoReadActive.toString()
            transactionStatusObserver.observeTransactionStatus(params) { result ->
                deliverResponse(result)
            }
            return
        }
        // Cleared before listeners start, so an OTP from a previous attempt cannot block the new
        // ones.
        otpAutoReadActive = false
        // Auto-read listeners start only when the request already has a requestId. They are
        // registered on the main dispatcher.
        if (request.hasRequestId()) {
            withContext(Dispatchers.Main) {
                startOtpAutoRead(activity)
            }
        }
        // A null eventName becomes an empty string. expectedOtpLength was set by connect, or by an
        // earlier connect if startLogin is called from elsewhere.
        val result = postIntentUseCase.execute(
            getTransactionPoller(),
            request,
            eventName.orEmpty(),
            expectedOtpLength
        )
        handlePostIntentResult(result, request, responseCallback, onResult)
    }

    internal fun logEvent(eventName: String) {
        pushEvent(eventName, JSONObject(), null, null)
    }

    /**
     * Only PHONE and EMAIL have an OTP length; any other medium resets it to -1. Names and
     * identifier types are compared case-insensitively. Each matching OTP or OTP_LINK channel
     * overwrites the value, so the last one wins, and a missing length writes -1. If nothing
     * matches, the previous value is kept. For example, an EMAIL config with OTP (length 6)
     * followed by OTP_LINK (no length) ends at -1.
     */
    private fun parseOtpLength(channelConfigs: List<ChannelConfig>?, medium: AuthenticationMedium) {
        val mediumType = when (medium) {
            AuthenticationMedium.PHONE -> "MOBILE"
            AuthenticationMedium.EMAIL -> "EMAIL"
            else -> "NONE"
        }
        if (mediumType == "NONE") {
            expectedOtpLength = -1
            return
        }

        channelConfigs?.forEach { config ->
            if (config.identifierType?.uppercase() == mediumType) {
                config.channel?.forEach { channel ->
                    if (channel.name?.uppercase() == "OTP" || channel.name?.uppercase() == "OTP_LINK") {
                        expectedOtpLength = channel.otpLength ?: -1
                    }
                }
            }
        }
    }

    private fun showAccountPicker(
        request: AuthRequest,
        responseCallback: (OneTapIdentity) -> Unit,
        fallback: () -> Unit
    ) {
        // Without a merchant config, the regular login runs through fallback.
        val merchantConfig = PriradorSdk.merchantConfig
            ?: return fallback.invoke()

        // Requests with a phone or a login channel use the stored mobiles; all others use the
        // stored emails.
        if (request.isPhoneOrChannelSet()) {
            val userDetails = merchantConfig.userDetails
            val mobiles = userDetails?.mobile
            if (mobiles.isNullOrEmpty()) {
                return fallback.invoke()
            }
            if (request.isValidPhone()) {
                // The stored value is compared as country code without its leading plus, followed
                // by the number. For example, "+91" and "9876543210" give "919876543210".
                val phone = "${request.countryCode?.removePrefix("+")}${request.mobile}"
                val handled = matchIdentifierAndSend(
                    identifier = phone,
                    mobiles = mobiles,
                    emails = null,
                    responseCallback = responseCallback
                )
                if (!handled) {
                    fallback.invoke()
                }
            } else {
                val identities = buildChannelList(
                    channelConfigs = merchantConfig.channelConfig,
                    userDetails = userDetails,
                    forPhone = true,
                    channelName = request.loginChannel?.name
                )
                if (identities.isEmpty()) {
                    fallback.invoke()
                } else {
                    // An extra entry with an empty identity and uiId is appended as the last
                    // option. The sheet receives both callbacks, so picking an account and
                    // choosing another one resume connect through different paths.
                    identities.add(OneTapIdentity("", "Use another account", "", null))
                    OneTapBottomSheet.show(activity, responseCallback, identities, fallback)
                }
            }
        } else {
            // Reads the same merchant config as above, through PriradorSdk again.
            val userDetails = PriradorSdk.merchantConfig?.userDetails
            val emails = userDetails?.email
            if (emails.isNullOrEmpty()) {
                return fallback.invoke()
            }
            if (request.hasEmail()) {
                val handled = matchIdentifierAndSend(
                    identifier = request.email ?: "",
                    mobiles = null,
                    emails = userDetails.email,
                    responseCallback = responseCallback
                )
                if (!handled) {
                    fallback.invoke()
                }
            } else {
                val identities = buildChannelList(
                    channelConfigs = merchantConfig.channelConfig,
                    userDetails = userDetails,
                    forPhone = false,
                    channelName = request.loginChannel?.name
                )
                if (identities.isEmpty()) {
                    fallback.invoke()
                } else {
                    identities.add(OneTapIdentity("", "Use another account", "", null))
                    OneTapBottomSheet.show(activity, responseCallback, identities, fallback)
                }
            }
        }
    }

    private suspend fun authenticateWithIdentity(
        identity: OneTapIdentity,
        urlCallback: (String) -> Unit
    ) {
        // coroutineScope makes this return only after request and any coroutines it starts have
        // finished.
        coroutineScope {
            request(identity.toRequestParams(), urlCallback)
        }
    }

    override suspend fun request(
        params: Map<String, String>,
        responseCallback: (String) -> Unit
    ) {
        // The optional URL in the pair is passed to the callback before the response is delivered.
        val result = getSessionUseCase().resolveAuthResult(params, getTransactionPoller())
        val url = result.second
        if (url != null) {
            responseCallback.invoke(url)
        }
        deliverResponse(result.first)
    }

    override fun getSessionUseCase(): OneTapAuthUseCase = oneTapAuthUseCase

    override fun observe(
        onComplete: (MerchantConfigResponse) -> Unit,
        queryParams: Map<String, String>
    ) {
        // Without an appId no fetch is made. An error response is delivered instead.
        if (PriradorSdk.appId.isBlank()) {
            deliverResponse(PriradorResponse.error())
            return
        }

        // The success payload is cast to MerchantConfigResponse before being handed on. Any
        // failure becomes an sdkFailure response.
        merchantConfigFetcher.fetchMerchantConfig(
            queryParams,
            { payload ->
                onComplete(payload as MerchantConfigResponse)
            },
            {
                deliverResponse(PriradorResponse.sdkFailure())
            },
            false
        )
    }

    override fun start(
        queryParams: Map<String, String>,
        onComplete: (StateApiResponse) -> Unit
    ) {
        // Mirrors observe for the state endpoint, but does not check the appId first.
        stateFetcher.fetchState(
            queryParams,
            { onComplete(it as StateApiResponse) },
            {
                deliverResponse(PriradorResponse.sdkFailure())
            },
            false
        )
    }

    override fun setCallback(callback: (PriradorResponse) -> Unit) {
        this.responseCallback = callback
    }

    override fun pushEvent(
        eventName: String,
        eventParams: JSONObject,
        token: String?,
        musid: String?
    ) {
        try {
            // The token and musid keys are added only when non-blank. The resulting map is handed
            // to the repository as query parameters.
            val linkedMap = JsonHelper.buildEventParams(eventName, eventParams)
            if (!token.isNullOrBlank()) {
                linkedMap["token"] = token
            }
            if (!musid.isNullOrBlank()) {
                linkedMap["musid"] = musid
            }
            authRepository.setQueryParams(linkedMap.toLinkedMap())
        } catch (e: OutOfMemoryError) {
            Logger.logThrowable(e)
        }
    }

    override fun getTransactionPoller(): TransactionPoller = transactionPollerInstance

    override suspend fun connect(
        request: AuthRequest,
        onResult: (PriradorResponse) -> Unit,
        onSuccess: Callback,
        onError: ErrorCallback
    ) {
        coroutineScope {
            // Replaces any callback set by setCallback for all later deliveries, not just this
            // request.
            responseCallback = onResult

            if (!isRequestAllowed(request)) {
                return@coroutineScope
            }
            // A length given on the request takes priority. Otherwise it is derived from the
            // merchant channel configs for the request's medium.
            if (request.getOtpLengthValue() != -1) {
                expectedOtpLength = request.getOtpLengthValue()
            } else {
                val medium = request.authenticationMedium
                parseOtpLength(
                    PriradorSdk.merchantConfig?.channelConfig,
                    medium
                )
            }
            // Checked before the one-tap branch, so a flow that already fell back from the picker
            // goes straight to login.
            if (isOtpPending()) {
                startLogin(request, null, onSuccess, onError)
                return@coroutineScope
            }
            // The picker is offered only when one-tap is enabled and the request has neither a
            // requestId nor an otp. Both callbacks launch children of this coroutineScope, and
            // they resume the continuation only after their work completes. That keeps connect
            // suspended until the chosen path ends.
            if (PriradorSdk.isOneTapEnabled() && !request.hasRequestId() && request.toFormMap()["otp"].isNullOrBlank()) {
                // Suspends until the user picks an account or falls back to the regular login.
                suspendCancellableCoroutine<Unit> { continuation ->
                    showAccountPicker(
                        request,
                        responseCallback = { identity ->
                            launch {
                                // The URL returned by the identity flow is handed to onError, the
                                // callback given here as the URL receiver.
                                authenticateWithIdentity(identity, onError)
                                continuation.resume(Unit)
                            }
                        },
                        fallback = {
                            launch {
                                startLogin(request, null, onSuccess, onError)
                                continuation.resume(Unit)
                            }
                        }
                    )
                }
                return@coroutineScope
            }
            startLogin(request, null, onSuccess, onError)
        }
    }


    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Logger.logException(throwable)
    }

    /**
     * Dispatches on the channel type. The Facebook and Google branches suspend until their
     * callback resumes the continuation, while any other type delivers an inactiveChannel response
     * and returns at once.
     */
    private suspend fun signInWithProvider(
        params: SdkAuthParams,
        authCallback: (String) -> Unit
    ) {
        coroutineScope {
            when (params.getChannelType()) {
                // Needs facebookSignInSdk to have been loaded by loadSignInSdks; the !! throws if
                // it was not.
                HeadlessSessionKey.FACEBOOK_SDK, HeadlessSessionKey.FACEBOOK -> {
                    logEvent("native_facebook_sdk_headless_sdk")
                    suspendCancellableCoroutine<Unit> { continuation ->
                        facebookSignInSdk!!
                            .authenticate(
                                params.toJson(),
                                SsoResponseCallback(this, this@PriradorSdkImpl, authCallback, continuation)
                            )
                    }
                }

                // Needs googleCredentialSdk to have been loaded by loadSignInSdks; the !! throws
                // if it was not.
                HeadlessSessionKey.GOOGLE_SDK, HeadlessSessionKey.GMAIL -> {
                    logEvent("native_google_sdk_headless_sdk")
                    suspendCancellableCoroutine<Unit> { continuation ->
                        googleCredentialSdk!!
                            .authenticate(
                                params.toJson(),
                                SsoFallbackCallback(this, this@PriradorSdkImpl, continuation)
                            )
                    }
                }

                else -> {
                    deliverResponse(
                        PriradorResponse.inactiveChannel(params.getChannelType().name)
                    )
                }
            }
        }
    }

    // Facebook SDK result: verifies it, delivers the response and passes on the returned token, if any
    private class SsoResponseCallback(
        private val scope: CoroutineScope,
        private val outer: PriradorSdkImpl,
        private val authCallback: (String) -> Unit,
        private val continuation: CancellableContinuation<Unit>
    ) : (Any?) -> Unit {
        /**
         * The raw SDK result is sent as its toString() under ssoSdkResponse. The verified response
         * is delivered before any token reaches authCallback.
         */
        override fun invoke(ssoSdkResponse: Any?) {
            Logger.log(ssoSdkResponse.toString())
            scope.launch {
                val result = outer.getSessionUseCase().resolveAuthResult(
                    mapOf("ssoSdkResponse" to ssoSdkResponse.toString()),
                    outer.getTransactionPoller()
                )
                outer.deliverResponse(result.first)
                val token = result.second
                if (token != null) {
                    authCallback(token)
                }
                // The isActive check keeps a second invocation, or one after cancellation, from
                // resuming the continuation again, which would throw.
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
    }

    // Google SDK result: verifies it and delivers the response
    private class SsoFallbackCallback(
        private val scope: CoroutineScope,
        private val outer: PriradorSdkImpl,
        private val continuation: CancellableContinuation<Unit>
    ) : (Any?) -> Unit {
        /**
         * The same verification as SsoResponseCallback, except that a returned token or URL is not
         * passed on.
         */
        override fun invoke(ssoSdkResponse: Any?) {
            scope.launch {
                val result = outer.getSessionUseCase().resolveAuthResult(
                    mapOf("ssoSdkResponse" to ssoSdkResponse.toString()),
                    outer.getTransactionPoller()
                )
                outer.deliverResponse(result.first)
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
    }

    private class MerchantConfigCallback(
        private val onConfig: (MerchantConfigResponse) -> Unit,
        private val outer: PriradorSdkImpl
    ) : (MerchantConfigResponse) -> Unit {
        /**
         * The config reaches the caller first. The sdkReady response is then posted through
         * deliverResponse, which reaches the callback asynchronously.
         */
        override fun invoke(config: MerchantConfigResponse) {
            onConfig(config)
            outer.deliverResponse(PriradorResponse.sdkReady())
        }
    }

    private class OneTapIdentityCallback(
        private val scope: CoroutineScope,
        private val outer: PriradorSdkImpl,
        private val onSuccess: Callback,
        private val onError: ErrorCallback,
        private val continuation: CancellableContinuation<Unit>
    ) : (OneTapIdentity) -> Unit {
        /**
         * Builds a fresh request whose button value is the picked identity, and uses the
         * identity's uiId as the event name for startLogin.
         */
        override fun invoke(oneTapIdentity: OneTapIdentity) {
            scope.launch {
                val request = AuthRequest()
                request.setButtonValue(oneTapIdentity.identity)
                outer.startLogin(
                    request, oneTapIdentity.uiId, onSuccess, onError
                )
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
    }

    private class FallbackSignInCallback(
        private val scope: CoroutineScope,
        private val outer: PriradorSdkImpl,
        private val request: AuthRequest,
        private val onSuccess: Callback,
        private val onError: ErrorCallback,
        private val continuation: CancellableContinuation<Unit>
    ) : () -> Unit {
        override fun invoke() {
            // Set before login starts, so after startLogin increments the counter, isOtpPending is
            // true and the next connect skips the picker.
            outer.oneTapInProgress = true
            scope.launch {
                outer.startLogin(
                    request, null, onSuccess, onError
                )
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
    }

    internal suspend fun CoroutineScope.resultCallback(
        info: TokenAsIdUIdAndTimerSettings,
        callback: (info: TokenAsIdUIdAndTimerSettings) -> Unit,
        onError: ErrorCallback
    ) {
        // A non-null uid is passed to onError first. callback then receives the info in every
        // case.
        info.getUid()?.let {
            onError(it)
        }
        callback(info)
    }

    internal suspend fun CoroutineScope.configFetch(
        intentData: PostIntentUseCaseResponse,
        callback: ErrorCallback
    ) {
        // Requires intentData.sdkAuthParams to be non-null, because the !! throws otherwise.
        signInWithProvider(intentData.sdkAuthParams!!, callback)
    }
}
