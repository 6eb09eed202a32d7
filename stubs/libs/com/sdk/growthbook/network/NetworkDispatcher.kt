// Stand-in for GrowthBook's NetworkDispatcher (see GBSDKBuilder): how the SDK reaches its host.
package com.sdk.growthbook.network

interface NetworkDispatcher {
    fun consumeGETRequest(request: String, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit)
}
