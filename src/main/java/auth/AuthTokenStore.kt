package auth

import com.paypal.android.platform.authsdk.authinterface.AuthenticationContext
import com.paypal.android.platform.authsdk.authinterface.AuthenticationState
import com.paypal.platform.authsdk.TokenStore

class AuthTokenStore : TokenStore {

    private var token: String? = null
    /**
     * -1 marks that no timestamp has been set; clear() restores this value.
     */
    private var timestamp: Long = -1
    private var state: AuthenticationState = AuthenticationState.Anonymous

    // Clears the cached token and resets the state to anonymous.
    override fun clear() {
        token = null
        timestamp = -1
        state = AuthenticationState.Anonymous
    }

    fun getToken(): String? {
        return token;
    }

    override fun getAccessToken(): String? {
        return token
    }

    // True when a token is cached and the state covers the requested context.
    override fun isAuthenticated(auth: AuthenticationContext): Boolean {
        // A null token always fails. Otherwise LoggedIn satisfies any context, and any other state
        // must equal the context's own state.
        return if (token == null)
            false
        else
            state == AuthenticationState.LoggedIn || state == auth.authState
    }

    fun setState(state: AuthenticationState) {
        this.state = state
    }

    /**
     * Sets only the token. Callers update the state and timestamp separately, so a token alone
     * leaves the state Anonymous.
     */
    fun setToken(token: String?) {
        this.token = token
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }
}
