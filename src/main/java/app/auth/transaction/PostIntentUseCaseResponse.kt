/*
 * Carries the outcome of posting an intent: the response to surface, whether to poll, and
 * channel-specific extras such as a passkey request, SDK sign-in parameters or the raw intent.
 */
package app.auth.transaction

import app.auth3.PriradorResponse
import app.auth3.SdkAuthParams
import app.auth3.TokenAsIdUIdAndTimerSettings

data class PostIntentUseCaseResponse(
    val intent: String? = null,
    val priradorResponse: PriradorResponse?,
    val tokenAsIdUIdAndTimerSettings: TokenAsIdUIdAndTimerSettings? = null,
    val passkeyRequestStr: String? = null,
    val uid: String? = null,
    val sdkAuthParams: SdkAuthParams? = null,
    val isPollingRequired: Boolean,
    val isSNA: Boolean = false
)
