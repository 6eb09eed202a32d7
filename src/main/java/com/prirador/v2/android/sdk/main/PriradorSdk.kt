/*
 * Holds the SDK's shared process-wide state and drives start-up and sign-in. initialize restores
 * storage-backed values and creates the service, then runs fetchLoginState, which leads into
 * fetchMerchantConfig; the config response flips the state to READY and delivers identities. A
 * sign-in code that arrives through an intent before READY is parked in pendingCode and verified
 * right after config loads. Headless sign-in goes through startHeadless, whose callbacks store
 * tokens and persist the uid. initialize must run first, because appInfo, loginUri and
 * merchantConfigQueryParams are lateinit and are read by later calls.
 */
package com.prirador.v2.android.sdk.main

import android.app.Activity
import android.content.Intent
import app.auth3.AuthRequest
import app.auth3.HeadlessSessionKey
import app.auth3.PriradorResponse
import com.prirador.v2.android.sdk.network.model.ChannelConfig
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.utils.DeviceInfo
import com.prirador.v2.android.sdk.utils.JsonHelper
import com.prirador.v2.android.sdk.utils.Logger
import com.prirador.v2.android.sdk.utils.PlainStorage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import passkey.auth.SdkState
import java.util.Locale
import java.util.UUID

/**
 * Setters are private, so outside code can read these fields but only the methods below change
 * them; isInProgress is the exception and is freely writable.
 */
internal object PriradorSdk {
    /**
     * Holds the request last passed to startHeadless.
     */
    var headlessRequest: AuthRequest? = null
        private set
    var headlessMode = false
        private set

    private var loggingEnabled = false

    fun isLoggingEnabled(): Boolean = loggingEnabled

    /** The account picker shows unless the merchant's config turns its pop-up off. */
    fun isOneTapEnabled(): Boolean = merchantConfig?.merchant?.config?.isPopUpDisabled != true
    /**
     * Source for nextRequestId; it only grows and is never reset.
     */
    private var requestCounterStart = 1
    private var service: PriradorService? = null
    var storage: PlainStorage? = null
        private set
    var merchantConfig: MerchantConfigResponse? = null
        private set
    /**
     * Login channel of the last headless start, compared against the next request to detect a
     * channel switch.
     */
    private var headlessToken: HeadlessSessionKey? = null
    var uid: String? = null // restored from storage on init
        private set

    lateinit var appInfo: JSONObject
        private set
    lateinit var deviceInfo: JSONObject
        private set
    lateinit var loginUri: String
        private set

    var appId: String = ""
        private set
    var loginState: String = ""
        private set
    /**
     * Regenerated on every initialize, unlike installId, which survives restarts through storage.
     */
    var transactionId: String = ""
        private set
    var installId: String = ""
        private set
    val isReady: Boolean
        get() = state == SdkState.READY
    /**
     * Post-increment: the first reads return 1, 2, 3 and so on.
     */
    val nextRequestId: Int
        get() = requestCounterStart++

    var packageName = ""
        private set
    var sessionToken = ""
        private set
    var authToken = ""
        private set

    // code received through an intent before the SDK became ready
    private var pendingCode: String = ""
    private var state: SdkState = SdkState.NOT_READY
    private lateinit var merchantConfigQueryParams: Map<String, String>
    var mobileInputName = ""
        private set
    var emailInputName = ""
        private set
    private var shortDeviceId = ""
    var autoStart = true
        private set
    private var shortTimeoutMs = 5000L
    private var longTimeoutMs = 20000L
    private var initCallback: ((List<Any>) -> Unit)? = null

    var communicationMode: String = "NA"
        private set

    var authType: String = ""
        private set
    var isInProgress = false

    /**
     * Returns an empty string when storage is null or the key is absent.
     */
    private fun loadUid(): String {
        return storage?.getString(UID_KEY) ?: ""
    }

    /**
     * A null uid is stored as an empty string, which loadUid later reads back as empty.
     */
    private fun persistUid() {
        storage?.putString(UID_KEY, uid ?: "")
    }

    /**
     * A blank cached value counts as missing, so a fresh id is generated and stored.
     */
    private fun getOrCreateInstallId(): String {
        storage?.getString(INSTALL_ID_KEY)?.let { cached ->
            if (cached.isNotBlank()) return cached
        }

        var candidate = generateTransactionId()
        storage?.putString(INSTALL_ID_KEY, candidate)
        return candidate
    }

    /**
     * Yields an empty map when uid is null or blank, otherwise a single "uid" entry.
     */
    private fun buildUidParams(): Map<String, String> {
        val queryParams = mutableMapOf<String, String>()
        uid?.takeIf { it.isNotBlank() }?.let { providedUid ->
            queryParams["uid"] = providedUid
        }
        return queryParams
    }

    /**
     * Inside the response callback, the hook runs first, then config and input names are stored,
     * state becomes READY, any pending code is verified, identities are delivered and finally an
     * event is pushed.
     */
    private fun fetchMerchantConfig(
        onIdentities: ((List<Any>) -> Unit)?,
        onPreInitConfigHook: (() -> Unit)?
    ) {
        service?.observe({ response ->
            onPreInitConfigHook?.invoke()
            merchantConfig = response
            mobileInputName = findChannelInputName(merchantConfig?.channelConfig, true)
            emailInputName = findChannelInputName(merchantConfig?.channelConfig, false)
            // READY is set before the pending code is handled, so an intent arriving from now on
            // is verified directly instead of queued.
            state = SdkState.READY
            if (pendingCode.isNotEmpty()) {
                val code = pendingCode
                // The code is cleared before launching, so a repeated config response cannot
                // verify the same code twice.
                pendingCode = ""
                Logger.log("going for pending code verification after init")
                PriradorSdkImpl.appScope.launch {
                    service?.request(buildVerifyParams(code)) { returnedUid ->
                        uid = returnedUid
                        persistUid()
                    }
                }
            }
            // Delivers an empty list when the response carries no user details.
            onIdentities?.invoke(response.userDetails?.toOneTapIdentities() ?: emptyList<Any>())
            service?.pushEvent("native_init_headless", JSONObject())
        }, merchantConfigQueryParams)
    }

    /**
     * A stored login state skips the start call; both branches end in fetchMerchantConfig.
     */
    private fun fetchLoginState(
        onIdentities: ((List<Any>) -> Unit)?,
        onPreInitConfigHook: (() -> Unit)? = null
    ) {
        val storedState = storage?.getString(LOGIN_STATE_KEY)
        if (storedState.isNullOrBlank()) {
            service?.start(merchantConfigQueryParams) { response ->
                loginState = response.state ?: ""
                // Persisted so that the next initialize reuses it and skips service.start.
                storage?.putString(LOGIN_STATE_KEY, response.state ?: "")
                fetchMerchantConfig(onIdentities, onPreInitConfigHook)
            }
        } else {
            loginState = storedState
            fetchMerchantConfig(onIdentities, onPreInitConfigHook)
        }
    }

    /**
     * Returns the name of the first INPUT entry under the first channel config whose
     * identifierType matches. For example, a MOBILE config with entries BUTTON and INPUT "phone"
     * yields "phone"; no match yields "".
     */
    private fun findChannelInputName(channels: List<ChannelConfig>?, isMobile: Boolean): String {
        if (isMobile) {
            channels.orEmpty().forEach { config ->
                if (config.identifierType == "MOBILE") {
                    config.channel.orEmpty().forEach { arr ->
                        if (arr.type == "INPUT") {
                            return arr.name ?: ""
                        }
                    }
                }
            }
        } else {
            channels.orEmpty().forEach { config ->
                if (config.identifierType == "EMAIL") {
                    config.channel.orEmpty().forEach { arr ->
                        if (arr.type == "INPUT") {
                            return arr.name ?: ""
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * A blank appId is only logged, and every field keeps its previous value.
     */
    fun initialize(
        appId: String,
        activity: Activity,
        autoStart: Boolean,
        onIdentities: ((List<Any>) -> Unit)?,
        loginUri: String?
    ) {
        if (appId.isBlank()) {
            Logger.logException(Throwable("APPID cannot be blank."))
            return
        }
        storage = PlainStorage(activity)
        val finalLoginUri = if (loginUri.isNullOrBlank()) {
            "prirador.${appId.lowercase(Locale.ROOT)}://prirador"
        } else {
            loginUri
        }
        this.loginUri = finalLoginUri

        this.appId = appId
        transactionId = generateTransactionId()
        // Needs storage, set above, to reuse a persisted id.
        installId = getOrCreateInstallId()
        this.autoStart = autoStart
        appInfo = DeviceInfo.collectDeviceInfo(activity)
        shortDeviceId = DeviceInfo.getAppSignaturePrefix()
            .substring(0, 11)
        packageName = appInfo.getString("packageName")
        deviceInfo = DeviceInfo.collectBrowserInfo(activity)
        // uid must be loaded before buildUidParams, which reads it.
        uid = loadUid()
        merchantConfigQueryParams = buildUidParams()
        initCallback = onIdentities
        service = PriradorSdkImpl(activity, longTimeoutMs, shortTimeoutMs, loggingEnabled)
        // Reset so that a repeated initialize queues incoming codes until the new config arrives.
        state = SdkState.NOT_READY
        fetchLoginState(onIdentities)
    }

    /**
     * An intent without a code, or with an empty one, only pushes the event.
     */
    suspend fun handleNewIntent(intent: Intent) {
        val data = intent.data
        // Only URIs whose host is "prirador", as in the default login URI, are handled; all others
        // are ignored.
        if (data?.host == "prirador") {
            service?.pushEvent("native_new_intent", JSONObject())
            val code = data.getQueryParameter("code")
            if (!code.isNullOrEmpty()) {
                if (state == SdkState.NOT_READY) {
                    Logger.log("enqueuing pending code in onNewIntent as sdk " +
                            "state is not_ready")
                    pendingCode = code
                    // Returns so the code is not also verified now; fetchMerchantConfig verifies
                    // it once READY.
                    return
                }
                Logger.log("processing code verification in onNewIntent as sdk " +
                        "state is ready")
                service?.request(buildVerifyParams(code)) { returnedUid ->
                    uid = returnedUid
                    persistUid()
                }
            }
        }
    }

    /**
     * Non-suspending entry point that runs handleNewIntent on the shared app scope.
     */
    fun dispatchNewIntent(intent: Intent) {
        PriradorSdkImpl.appScope.launch {
            handleNewIntent(intent)
        }
    }

    /**
     * Reads appInfo, so initialize must have run. A code alone gives two entries, hasWhatsapp and
     * code; non-blank webAuthnData adds webauthnData, channel DEVICE and requestId, for five in
     * total.
     */
    fun buildVerifyParams(
        code: String,
        webAuthnData: String = "",
        requestId: String = ""
    ): Map<String, String> {
        return hashMapOf<String, String>().apply {
            put("hasWhatsapp", appInfo.getString("hasWhatsapp"))
            put("code", code)
            if (webAuthnData.isNotBlank()) {
                put("webauthnData", webAuthnData)
                put("channel", "DEVICE")
                put("requestId", requestId)
            }
        }
    }

    /**
     * Clears only session data; uid, loginState and merchantConfig are kept.
     */
    fun reset() {
        sessionToken = ""
        authToken = ""
        isInProgress = false
        headlessToken = null
    }

    fun updateAuthType(newAuthType: String) {
        authType = newAuthType
    }

    fun updateCommunicationMode(newCommunicationMode: String) {
        // A blank mode falls back to "NA", the field's default.
        communicationMode = newCommunicationMode.ifBlank { "NA" }
    }

    fun setHeadlessCallback(callback: (Any?) -> Unit) {
        service?.setCallback(callback)
        service?.pushEvent("native_set_headless_callback", JSONObject())
    }

    /**
     * A switch to a different non-null login channel resets the session first. Any queued intent
     * code is dropped.
     */
    suspend fun startHeadless(
        request: AuthRequest,
        callback: (PriradorResponse) -> Unit
    ) {
        val loginRequestChannel = request.loginChannel
        if (loginRequestChannel != null && headlessToken != null &&
            loginRequestChannel != headlessToken
        ) {
            reset()
        }
        pendingCode = ""
        headlessToken = loginRequestChannel
        headlessRequest = request
        service?.pushEvent("native_start_headless", request.toJson() ?: JSONObject())
        // The token callback replaces session token, auth token and uid; the second callback
        // updates only the uid. Both persist the uid.
        service?.connect(request, callback, { tokenAsId ->
            sessionToken = tokenAsId.getToken() ?: ""
            authToken = tokenAsId.getAsId() ?: ""
            uid = tokenAsId.getUid() ?: ""
            persistUid()
        }, { responseUid ->
            uid = responseUid
            persistUid()
        })
    }

    /**
     * Returns the Job so the caller can cancel or join the headless start.
     */
    fun startHeadlessInBackground(
        request: AuthRequest,
        callback: (PriradorResponse) -> Unit
    ): Job {
        return PriradorSdkImpl.appScope.launch {
            startHeadless(request, callback)
        }
    }

    fun commitHeadless(response: PriradorResponse) {
        JsonHelper.handleResponse(response) { params, url, body ->
            service?.pushEvent("native_headless_merchant_commit", params, url, body)
        }
    }

    /**
     * A random UUID joined by "-" to the current epoch milliseconds.
     */
    private fun generateTransactionId(): String {
        return UUID.randomUUID().toString() + "-" + System.currentTimeMillis()
    }

    /**
     * Storage keys; renaming any of them makes previously persisted values unreadable.
     */
    private const val LOGIN_STATE_KEY = "prirador_longclaw_state"

    private const val UID_KEY = "prirador_longclaw_uid"
    private const val INSTALL_ID_KEY = "prirador_longclaw_inid"
}
