/*
 * Binds fixed interstitial properties to a dismiss handler, giving a no-argument callback.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

class DismissCallback(
    private val onDismiss: (InterstitialProperties) -> Unit,
    private val properties: InterstitialProperties
) : () -> Unit {
    override fun invoke() {
        onDismiss(properties)
    }
}
