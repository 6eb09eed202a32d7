/*
 * Sends an authentication intent to the backend and turns the reply into a
 * PostIntentUseCaseResponse that tells the caller how to continue. execute stops the given poller,
 * clears the SDK's communication mode and auth type, and stores the caller's state. It then builds
 * a PostIntentRequestBody from request fields, device parameters and SDK app and device info, and
 * hands it to postIntent. postIntent calls the repository and branches on success or error,
 * whether polling is required, the channel (DEVICE, SILENT_AUTH or another), a oneTap payload and
 * PriradorSdk.isInProgress. The response builders read requestState, so execute must store it
 * before postIntent runs, and PriradorSdk's auth type and communication mode are updated along the
 * way.
 */
package app.auth.transaction

import android.net.Uri
import app.auth3.AuthMethod
import app.auth3.AuthRequest
import app.auth3.HeadlessSessionKey
import app.auth3.PriradorResponse
import app.auth3.SdkAuthParams
import app.auth3.TokenAsIdUIdAndTimerSettings
import app.otp.AuthRepository2
import com.prirador.v2.android.sdk.main.PriradorSdk
import com.prirador.v2.android.sdk.network.model.IntentResponse
import com.prirador.v2.android.sdk.network.model.PostIntentRequestBody
import com.prirador.v2.android.sdk.network.model.QuantumLeap
import com.prirador.v2.android.sdk.utils.ApiResult
import com.prirador.v2.android.sdk.utils.DeviceInfo
import com.prirador.v2.android.sdk.utils.DeviceInfoCollector
import com.prirador.v2.android.sdk.utils.Logger
import org.json.JSONObject

/**
 * Keeps one mutable requestState per instance, which each execute call overwrites, so the state in
 * a built response is whatever the latest execute stored.
 */
class PostIntentUseCase(private val userAuthApiRepository: AuthRepository2) {

    /**
     * Stays -1 until the first execute; after that, every success response built by
     * toChannelResponse or buildResponseFromIntent carries the value stored here.
     */
    private var requestState :Int= -1;
    /**
     * Translates SDK channel names to the names the request body sends, so GOOGLE_SDK becomes
     * GMAIL and FACEBOOK_SDK becomes FACEBOOK, and any other channel passes through unchanged.
     */
    private fun mapChannelName(channel: String): String {
        return when (channel) {
            "GOOGLE_SDK" -> "GMAIL"
            "FACEBOOK_SDK" -> "FACEBOOK"
            else -> channel
        }
    }
    suspend fun execute(
        transactionPoller : TransactionPoller,
        authRequest: AuthRequest,
        authorizedAccount: String,
        state:Int,
    ): PostIntentUseCaseResponse {
        // Stops any running poll before a new intent is posted; this method never restarts it, and
        // the returned isPollingRequired tells the caller whether to poll again.
        transactionPoller.stopPolling()
        // Resetting before the request means an error result leaves the SDK with communication
        // mode NA and an empty auth type, because the error path updates neither.
        resetAuthState()
        // Must happen before postIntent, since the success responses built there read
        // requestState.
        requestState = state
        val requestJson = authRequest.toJson()
        val params = DeviceInfoCollector.collectParams()
        val body = buildRequestBody(requestJson, authRequest, authorizedAccount, params)
        return postIntent(body)
    }

    private fun resetAuthState() {
        PriradorSdk.apply {
            updateCommunicationMode("NA")
            updateAuthType("")
        }
    }
    /**
     * Returns a JSON string that holds only tid when the request has a non-blank tid, and an empty
     * JSON object otherwise; for example {"tid":"abc","channel":"GMAIL"} gives {"tid":"abc"}. Null
     * is returned only if building the object throws.
     */
    private fun buildTidPayload(json: JSONObject): String? {
        return try {
            JSONObject().apply {
                val tid = json.optString("tid")
                if (tid.isNotBlank()) {
                    put("tid", json.optString("tid"))
                }
            }.toString()
        } catch (e: Exception) {
            null
        }
    }
    /**
     * optString returns an empty string for a missing key, so each takeIf { isNotBlank } turns a
     * missing or blank field into null, and that field is sent as null.
     */
    private fun buildRequestBody(
        json: JSONObject,
        authRequest: AuthRequest,
        authorizedAccount: String?,
        deviceInfo: JSONObject,
    ): PostIntentRequestBody {
        val channel = json.optString("channel")
        val mappedChannel = mapChannelName(channel)
        val countryCode = json.optString("countryCode").takeIf { it.isNotBlank() }
        val sdk = PriradorSdk
        // Silent auth is requested only when all four conditions hold: the merchant config enables
        // it (a missing config counts as false), the request has a mobile, it has delivery info,
        // and cellular data is on.
        val isSnaEnabled = (sdk.merchantConfig?.merchant?.config?.isSilentAuthEnabled ?: false)
                && authRequest.mobile != null
                && authRequest.hasDeliveryInfo()
                && DeviceInfo.cellularDataEnabled
        // Having a request id turns on triggerWebauthn; the requestId value itself is sent
        // separately below.
        val hasRequestId = authRequest.hasRequestId()
        val email = json.optString("email").takeIf { it.isNotBlank() }
        val hasWhatsapp = sdk.appInfo.optString("hasWhatsapp")

        // Metadata is a JSON string whose three values are themselves JSON strings rather than
        // nested objects, e.g. {"appInfo":"{...}","deviceInfo":"{...}","deviceIdInfo":"{...}"}.
        val authDataJson = JSONObject().apply {
            put("appInfo", sdk.appInfo.toString()).toString()
            put("deviceInfo", sdk.deviceInfo.toString())
            put("deviceIdInfo", deviceInfo.toString())

        }.toString()

        val type = json.optString("type") ?: ""
        val mobile = json.optString("mobile").takeIf { it.isNotBlank() }
        val identifierType = json.optString("identifierType") ?: ""
        val otpLength = json.optString("otpLength").takeIf { it.isNotBlank() }
        val expiry = json.optString("expiry").takeIf { it.isNotBlank() }
        val value = json.optString("value")
        // fireIntent is true exactly when value is blank or missing.
        val isValueBlank = json.optString("value").isBlank()
        val requestId = json.optString("requestId").takeIf { it.isNotBlank() }
        // A non-blank authorized account becomes a one-item uiIds list, and a null or blank
        // account sends null.
        val accounts = authorizedAccount?.takeIf { it.isNotBlank() }?.let { listOf(it) }
        val deliveryChannel = json.optString("deliveryChannel").takeIf {it.isNotBlank()}
        val tid =
            buildTidPayload(json)

        // asId takes the SDK's auth token as it stands when the body is built.
        val authToken = sdk.authToken
        return PostIntentRequestBody(
            channel = mappedChannel,
            email= email,
            hasWhatsapp = hasWhatsapp,
            identifierType = identifierType,
            metadata = authDataJson,
            mobile = mobile,
            selectedCountryCode = countryCode,
            silentAuthEnabled = isSnaEnabled,
            triggerWebauthn = hasRequestId,
            type = type,
            value = value,
            expiry = expiry,
            deliveryMethod = deliveryChannel,
            otpLength=otpLength,
            uiIds = accounts,
            fireIntent = isValueBlank,
            requestId = requestId,
            clientMetaData=tid,
            asId= authToken
        )
    }
    /**
     * Reads nonce and client id from the intent URL's query string, trying client_id before
     * clientId. A missing value falls back to the literal failed_to_fetch. The channel type comes
     * from the body's mapped channel, e.g. GMAIL, through HeadlessSessionKey.fromString.
     */
    private fun buildSdkAuthParams(url: String, clientKey: String): SdkAuthParams {
        val uri = Uri.parse(url)
        val authParams = SdkAuthParams(
            nonce = uri.getQueryParameter("nonce") ?: "failed_to_fetch",
            clientId = uri.getQueryParameter("client_id") ?: uri.getQueryParameter("clientId") ?: "failed_to_fetch",
            channelType = HeadlessSessionKey.fromString(clientKey),
            permissions = listOf("email", "public_profile")
        )
        return authParams
    }
    /**
     * Used only for SILENT_AUTH, and passes the channel as both the auth type and the channel
     * argument, with no SDK-name mapping.
     */
    private fun toChannelResponse(quantumLeap : QuantumLeap) :PriradorResponse{
        return PriradorResponse.Companion.initiateSuccess(
            quantumLeap.channelAuthToken,
            quantumLeap.channel,
            quantumLeap.channel,
            quantumLeap.communicationMode,
            requestState
        )
    }
    /**
     * Returns a 500 INITIATE error for a null response, null for the DEVICE channel and a success
     * response otherwise. On the success path it also sets the SDK communication mode, using NA
     * when the server sent none.
     */
    private fun buildResponseFromIntent(response: IntentResponse?): PriradorResponse? {
        if (response == null) {

            return PriradorResponse(
                responseType = AuthMethod.INITIATE,
                response = JSONObject().apply {
                    put("errorCode", 500)
                    put("errorMessage", "Got null response from intent.")
                },
                statusCode = 500
            )
        }
        if (response.quantumLeap.channel == "DEVICE") {
            return null
        }
        val sdk = PriradorSdk
        val isInprogress = sdk.isInProgress
        // While an SDK login is in progress, the auth type is FACEBOOK_SDK if the channel contains
        // FACEBOOK and GOOGLE_SDK for any other channel, including null; e.g. FACEBOOK gives
        // FACEBOOK_SDK and GMAIL gives GOOGLE_SDK.
        val authType = if (isInprogress) {

            if (response.quantumLeap.channel?.contains("FACEBOOK") == true) "FACEBOOK_SDK" else "GOOGLE_SDK"
        } else {

            response.quantumLeap.channel
        }

        sdk.updateCommunicationMode((response.quantumLeap.communicationMode ?: "NA"))
        return PriradorResponse.Companion.initiateSuccess(
            response.quantumLeap.channelAuthToken,
            authType,
            response.quantumLeap.channel,
            response.quantumLeap.communicationMode,
            requestState
        )
    }
    private suspend fun postIntent(body: PostIntentRequestBody): PostIntentUseCaseResponse {
        // Sends the SDK's current loginState with the body; the result is either a success
        // carrying IntentResponse data or an error carrying JSON.
        when (val responseResult = userAuthApiRepository.postIntent(PriradorSdk.loginState, body)) {
            is ApiResult.SuccessResult -> {
                // A success without data is reported as a 500 INITIATE error and returns at once
                // with polling off.
                val data = responseResult.value as IntentResponse?
                    ?: return PostIntentUseCaseResponse(
                        priradorResponse = PriradorResponse(
                            responseType = AuthMethod.INITIATE,
                            response = JSONObject().apply {
                                put("errorCode", 500)
                                put("errorMessage", "Could not get data from intent")
                            },
                            statusCode = 500
                        ),
                        isPollingRequired = false
                    )
                // A missing uid becomes an empty string inside this settings object, while the
                // result's uid field keeps the raw value, which may be null.
                val tokenAsIdUIdAndTimerSettings =
                    TokenAsIdUIdAndTimerSettings(data.quantumLeap.channelAuthToken, data.quantumLeap.asId, data.quantumLeap.uid ?: "", data.quantumLeap.timerSettings)
                val pollingRequired =  data.quantumLeap.pollingRequired
                val sdk = PriradorSdk
                // Records the channel as auth type before any branch, so every success path leaves
                // it set.
                sdk.updateAuthType(data.quantumLeap.channel)
                // Without polling, the order of checks decides the result: a oneTap payload comes
                // first, then DEVICE, then an in-progress SDK login, then a plain intent.
                if (pollingRequired.not()) {
                    // Returns a 200 ONETAP response before buildResponseFromIntent runs, so the
                    // communication mode stays NA from the reset in execute.
                    data.oneTap?.let {
                        return PostIntentUseCaseResponse(
                            priradorResponse = PriradorResponse(
                                AuthMethod.ONETAP,
                                it.toJson(), 200
                            ), uid= data.quantumLeap.uid, isPollingRequired = false
                        )
                    }
                    // Null for the DEVICE channel, so that branch returns a null priradorResponse.
                    val intentRespData = buildResponseFromIntent(data)
                    if(data.quantumLeap.channel == "DEVICE") {
                        // The device channel carries the passkey request in its intent
                        return PostIntentUseCaseResponse(priradorResponse =  intentRespData, passkeyRequestStr = data.quantumLeap.intent, tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndTimerSettings, isPollingRequired = false)
                    }
                    // An in-progress SDK login gets sign-in parameters parsed from the intent URL;
                    // a missing intent parses an empty URL, which yields failed_to_fetch values.
                    if(sdk.isInProgress) {
                        val sdkAuthParams = buildSdkAuthParams(data.quantumLeap.intent ?: "", body.channel)
                        return PostIntentUseCaseResponse(priradorResponse =  intentRespData, tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndTimerSettings, sdkAuthParams =  sdkAuthParams, uid= data.quantumLeap.uid, isPollingRequired = false)
                    }
                    // For any other channel, the raw intent string is returned for the caller to
                    // act on, with polling off.
                    val buildResponseFromIntent = buildResponseFromIntent(data)
                    return PostIntentUseCaseResponse(priradorResponse = buildResponseFromIntent, tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndTimerSettings, intent = data.quantumLeap.intent, isPollingRequired = false)
                }
                // SILENT_AUTH skips buildResponseFromIntent, so communicationMode is set here
                // instead. Its in-progress result has a null priradorResponse.
                val channelAuth = if(data.quantumLeap.channel == "SILENT_AUTH") null else buildResponseFromIntent(data)
                if(data.quantumLeap.channel == "SILENT_AUTH") {
                        sdk.updateCommunicationMode("SILENT_AUTH")
                }
                // Same as the non-polling case, but polling stays on; channelAuth is null here for
                // SILENT_AUTH and DEVICE.
                if(sdk.isInProgress) {
                    val sdkAuthParams = buildSdkAuthParams(data.quantumLeap.intent ?: "", body.channel)
                    return PostIntentUseCaseResponse(priradorResponse =  channelAuth, isPollingRequired = true, tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndTimerSettings, sdkAuthParams = sdkAuthParams , uid= data.quantumLeap.uid)
                }
                // A null intent becomes an empty string here.
                val intent = data.quantumLeap?.intent ?: ""
                // SILENT_AUTH builds its response through toChannelResponse and sets isSNA. DEVICE
                // passes the intent as passkeyRequestStr and turns polling off even though the
                // server asked for it. Every other channel polls and gets the intent.
                return (when (data.quantumLeap.channel) {
                    "SILENT_AUTH" ->  PostIntentUseCaseResponse(priradorResponse =  toChannelResponse(data.quantumLeap), isPollingRequired = true, intent = intent, tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndTimerSettings, isSNA = true)
                    "DEVICE" -> PostIntentUseCaseResponse(priradorResponse =  channelAuth, isPollingRequired = false, tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndTimerSettings, passkeyRequestStr = intent)
                    else -> PostIntentUseCaseResponse(priradorResponse =  channelAuth, isPollingRequired = true, intent = intent , tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndTimerSettings)
                })
            }
            is ApiResult.ErrorResult -> {
                // Logs the error JSON as the throwable's message; a null json logs the text null.
                Logger.logThrowable(Throwable(responseResult.json.toString()));
                // Falls back to 500 only when json is null; optInt returns 0 for a missing key, so
                // a json without statusCode yields 0.
                val errorCode = responseResult.json?.optInt("statusCode") ?: 500
                return PostIntentUseCaseResponse(
                    priradorResponse =    PriradorResponse(
                        responseType = AuthMethod.INITIATE,
                        response =responseResult.json?.optJSONObject("response"),
                        statusCode = errorCode
                    ),
                    isPollingRequired = false)
            }
        }
    }
}
