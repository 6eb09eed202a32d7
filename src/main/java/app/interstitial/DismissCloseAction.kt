/*
 * Turns a two-argument close callback into a no-argument handler that supplies the stored
 * properties and the CROSS button type on each call.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import interstitial.InterstitialButtonType

internal class DismissCloseAction(
    private val onClose: (InterstitialProperties, InterstitialButtonType) -> Unit,
    private val properties: InterstitialProperties
) : () -> Unit {
    override fun invoke() {
        onClose(properties, InterstitialButtonType.CROSS)
    }
}
