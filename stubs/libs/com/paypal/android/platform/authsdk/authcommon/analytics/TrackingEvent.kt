// Stand-in for PayPal's auth SDK's tracking events (not served by Maven Central): what the SDK reports to the
// host's analytics.
package com.paypal.android.platform.authsdk.authcommon.analytics

sealed class TrackingEvent(val event: String, val outcome: String) {
    class Impression(
        event: String,
        outcome: String,
        val status: String?,
        val state: String?
    ) : TrackingEvent(event, outcome)

    class Error(
        event: String,
        val errorType: String,
        outcome: String,
        val errorMessage: String?,
        val errorDetails: String?
    ) : TrackingEvent(event, outcome)
}
