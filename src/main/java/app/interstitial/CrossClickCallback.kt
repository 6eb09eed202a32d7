/*
 * Binds fixed interstitial properties to a cross handler, giving a no-argument click callback that
 * always reports the CROSS button type.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import interstitial.InterstitialButtonType

class CrossClickCallback(
    private val onCross: (InterstitialProperties, InterstitialButtonType) -> Unit,
    private val properties: InterstitialProperties
) : () -> Unit {
    override fun invoke() {
        onCross(properties, InterstitialButtonType.CROSS)
    }
}
