/*
 * Maps string arguments onto the two TrackingEvent variants, Error and Impression; the object
 * holds no state, so calls are independent.
 */
package analytics2

import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent

internal object TrackingEventFactory {
    internal fun createErrorEvent(
        eventName: String,
        outcome: String,
        errorType: String?,
        errorMessage: String?,
        errorDetails: String?,
    ): TrackingEvent {
        // Only errorType gets a fallback: null becomes "error", while a null message or details
        // stays null.
        return TrackingEvent.Error(
            event = eventName,
            errorType = errorType ?: "error",
            outcome = outcome,
            errorMessage = errorMessage,
            errorDetails = errorDetails
        )
    }

    /**
     * Omitted state and status become empty strings, but an explicit null still passes through.
     */
    internal fun createImpressionEvent(eventName: String, outcome: String, state: String? = "", status: String? = ""): TrackingEvent {
        return TrackingEvent.Impression(
            event = eventName,
            outcome = outcome,
            status = status,
            state = state,
        )
    }
}
