/*
 * Exchanges a third-party token for an authorization code through the auth SDK and reports the
 * outcome to a listener and to optional analytics. Each call builds a repository from the client
 * config and an API service taken from brabeNorComponent, logs a triggered impression, then passes
 * a request built from the token and intent name, together with the listener, to the repository's
 * a method. A success result reaches the listener as a map holding the auth code; a network
 * failure reaches it as a TokenToCodeError.
 */
package app.auth.tokentocode

import app.tracking.AnalyticsTracker
import analytics2.TrackingEventFactory
import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent
import com.paypal.android.platform.authsdk.authcommon.model.AuthenticationError
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.android.platform.authsdk.authcommon.network.utils.getAuthApi
import com.paypal.android.platform.authsdk.authinterface.ThirdPartyIdentityConnect
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiService
import com.paypal.android.platform.thirdpartytokentocode.domain.TokenToCodeData
import com.paypal.android.platform.thirdpartytokentocode.domain.TokenToCodeRepository

/**
 * Keeps nothing between calls beyond its constructor arguments; a null eventTracker skips every
 * analytics event while results still reach the listener.
 */
class TokenToCodeHandler(
    private val clientConfig: ClientConfig,
    private val brabeNorComponent: AuthCoreComponent,
    private val eventTracker: AnalyticsTracker?
) {

    suspend fun exchangeTokenForCode(
        token: String,
        intentName: String,
        listener: ThirdPartyIdentityConnect.Listener
    ) {
        // A new repository is built on every call from the same config and component.
        val tokenToCodeRepository: TokenToCodeRepository = TokenToCodeRepositoryImpl(
            clientConfig,
            brabeNorComponent.getAuthApi(TokenToCodeApiService::class.java)
        )

        eventTracker?.onTrackEvent(
            TrackingEventFactory.createImpressionEvent(
                source = "native_auth_token_to_code_call",
                action = "triggered",
                value = "IntentName: $intentName"
            )
        )

        val result: ResultStatus<TokenToCodeData, AuthenticationError> =
            tokenToCodeRepository.a(TokenToCodeRequest(token, intentName), listener)
        when (result) {
            is ResultStatus.Success -> {
                eventTracker?.onTrackEvent(
                    TrackingEventFactory.createImpressionEvent(
                        source = "native_auth_token_to_code_call",
                        action = "success",
                        correlationId = result.correlationId
                    )
                )
                // The auth code travels under the single key "code", so an authCode of abc gives
                // the map {code=abc}.
                val data = ThirdPartyIdentityConnect.TokenToCodeSuccessData(
                    mapOf(Pair("code", result.data.result.authCode))
                )
                listener.onSuccess(data)
            }

            is ResultStatus.Failure -> with(result) {
                // Binding the exception to a local lets the smart cast to Network expose its code
                // and message.
                when (val exception = exception) {
                    is AuthenticationError.Network -> {
                        val error = ThirdPartyIdentityConnect.TokenToCodeError(
                            exception.code,
                            exception.message,
                            correlationId,
                            ""
                        )
                        // On this path the listener is told before the failure event is tracked,
                        // the reverse of the success path.
                        listener.onError(error = error)
                        eventTracker?.onTrackEvent(
                            TrackingEventFactory.createErrorEvent(
                                source = "native_auth_token_to_code_call",
                                action = "failure",
                                errorMessage = exception.message,
                                errorCode = exception.code,
                                correlationId = correlationId
                            )
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
