// Stand-in for the token store interface of PayPal's partner auth SDK (not served by Maven Central): where
// the SDK keeps the user's access token. auth.AuthTokenStore implements it.
package com.paypal.platform.authsdk

import com.paypal.android.platform.authsdk.authinterface.AuthenticationContext

interface TokenStore {
    /** Forgets the token and its state. */
    fun clear()

    fun getAccessToken(): String?

    /** Whether the stored token covers what the given context asks for. */
    fun isAuthenticated(context: AuthenticationContext): Boolean
}
