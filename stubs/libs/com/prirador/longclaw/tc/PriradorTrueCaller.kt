// Stand-in for the OTP SDK's Truecaller sign-in module (the SDK's own classes, missing from the sources and
// not served; the Truecaller SDK behind it is not served either). It keeps the PKCE code verifier that goes
// with an authorization code (RFC 7636: 32 random bytes, Base64url without padding). Asking for a code needs
// the Truecaller app's consent screen, which is not on this device: it fails as Truecaller being absent,
// and the caller takes its error path.
package com.prirador.longclaw.tc

import android.util.Base64
import java.security.SecureRandom
import kotlinx.coroutines.CompletableDeferred

/** Receives the result of a Truecaller consent request. */
interface TrueCallerResultListener {
    suspend fun startAuthentication(): CompletableDeferred<Pair<OTOAuthError?, OTOAuthData?>>
    fun onFailure(error: OTOAuthError)
    fun onSuccess(data: OTOAuthData)
    fun onVerificationRequired(error: OTOAuthError?)
}

class PriradorTrueCaller {

    private val codeVerifier: String = ByteArray(32).let { bytes ->
        SecureRandom().nextBytes(bytes)
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /** The code verifier that the authorization code is exchanged with. */
    fun getCodeVerifier(): String = codeVerifier

    /** Asks Truecaller for an authorization code for [state]; Truecaller is not on this device. */
    suspend fun getVerificationCode(state: String): String {
        throw IllegalStateException("Truecaller is not installed on this device (state $state)")
    }
}
