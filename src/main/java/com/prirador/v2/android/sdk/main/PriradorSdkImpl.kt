package com.prirador.v2.android.sdk.main

import app.auth3.AuthRequest
import app.auth3.HeadlessSessionKey
import app.auth3.OneTapIdentity
import app.auth3.PriradorResponse
import app.auth3.SdkAuthParams
import app.auth3.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.utils.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import app.auth.transaction.PostIntentUseCaseResponse

internal class PriradorSdkImpl {

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Logger.logException(throwable)
    }

    private suspend fun signInWithProvider(
        params: SdkAuthParams,
        authCallback: (String) -> Unit
    ) {
        // Callbacks launch their verification into this scope, so this call returns only after
        // that launched work finishes, not just when the SDK answers.
        coroutineScope {
            when (params.channelType) {
                HeadlessSessionKey.FACEBOOK_SDK, HeadlessSessionKey.FACEBOOK -> {
                    sendEvent("native_facebook_sdk_headless_sdk")
                    // Throws if facebookSdk is null. Otherwise stays suspended until the callback
                    // resumes it, or until the caller is cancelled if the SDK never calls back.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        facebookSdk!!
                            .authenticate(
                                params.toJson(),
                                SsoResponseCallback(this, this@PriradorSdkImpl, authCallback, continuation)
                            )
                    }
                }

                HeadlessSessionKey.GOOGLE_SDK, HeadlessSessionKey.GMAIL -> {
                    sendEvent("native_google_sdk_headless_sdk")
                    suspendCancellableCoroutine<Unit> { continuation ->
                        googleSdk!!
                            .authenticate(
                                params.toJson(),
                                SsoFallbackCallback(this, this@PriradorSdkImpl, continuation)
                            )
                    }
                }

                else -> {
                    // Unsupported channels report a failed response with the channel name and
                    // return at once, without suspending.
                    deliverResponse(
                        PriradorResponse.failedResponse(params.channelType.name)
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
    ) : (JSONObject) -> Unit {
        override fun invoke(ssoSdkResponse: JSONObject) {
            Logger.log(ssoSdkResponse.toString())
            scope.launch {
                val result = outer.ssoUseCase.verify(
                    mapOf("ssoSdkResponse" to ssoSdkResponse.toString()),
                    outer.requestState
                )
                // The response is delivered before the token is handed on. A null token means
                // authCallback is never called.
                outer.deliverResponse(result.first)
                val token = result.second
                if (token != null) {
                    authCallback(token)
                }
                // Skips resuming a continuation that was cancelled or already resumed. A second
                // SDK callback would otherwise throw on a repeated resume.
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
    ) : (JSONObject) -> Unit {
        override fun invoke(ssoSdkResponse: JSONObject) {
            scope.launch {
                val result = outer.ssoUseCase.verify(
                    mapOf("ssoSdkResponse" to ssoSdkResponse.toString()),
                    outer.requestState
                )
                outer.deliverResponse(result.first)
                // Same guard as the Facebook path: resume only while the caller is still waiting.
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
        override fun invoke(config: MerchantConfigResponse) {
            onConfig(config)
            // The config reaches onConfig before the ready response is delivered.
            outer.deliverResponse(PriradorResponse.sdkReadyResponse())
        }
    }

    private class OneTapIdentityCallback(
        private val scope: CoroutineScope,
        private val outer: PriradorSdkImpl,
        private val onSuccess: Callback,
        private val onError: ErrorCallback,
        private val continuation: CancellableContinuation<Unit>
    ) : (OneTapIdentity) -> Unit {
        override fun invoke(oneTapIdentity: OneTapIdentity) {
            scope.launch {
                val request = AuthRequest()
                request.identity = oneTapIdentity.identity
                outer.startLogin(
                    request, oneTapIdentity.token, onSuccess, onError
                )
                // The waiting caller is released only after startLogin returns, not when the
                // identity first arrives.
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
            // Set before the launch, so the flag is already true when invoke returns and before
            // login starts.
            outer.isOneTapInProgress = true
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

    private suspend fun CoroutineScope.resultCallback(
        info: TokenAsIdUIdAndTimerSettings,
        callback: (info: TokenAsIdUIdAndTimerSettings) -> Unit,
        onError: ErrorCallback
    ) {
        info.uid?.let {
            onError(it)
        }
        callback(info)
    }

    private suspend fun CoroutineScope.configFetch(
        intentData: PostIntentUseCaseResponse,
        callback: (priradorResponse: PriradorResponse) -> Unit
    ) {
        runLoginCoroutine(intentData.sdkAuthParams, callback)
    }
}
