// Stand-in for PayPal's auth SDK's authentication context (not served by Maven Central): what a request needs
// the user to be.
package com.paypal.android.platform.authsdk.authinterface

interface AuthenticationContext {
    val authState: AuthenticationState
}
