// Stand-in for PayPal's auth SDK's authentication states (not served by Maven Central).
package com.paypal.android.platform.authsdk.authinterface

enum class AuthenticationState {
    Anonymous,
    LoggedIn
}
