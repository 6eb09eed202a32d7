/*
 * Adapts a two-argument close callback into a no-argument click handler by fixing the stored
 * properties and the CROSS button type.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import interstitial.InterstitialButtonType

internal class CloseAction(
    private val onClose: (InterstitialProperties, InterstitialButtonType) -> Unit,
    private val properties: InterstitialProperties
) : () -> Unit {
    override fun invoke() {
        onClose(properties, InterstitialButtonType.CROSS)
    }
}
