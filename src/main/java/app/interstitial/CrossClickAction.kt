/*
 * No-argument callback that passes its stored properties with InterstitialButtonType.CROSS to
 * onCross each time it is invoked, as CrossAction does.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import interstitial.InterstitialButtonType

internal class CrossClickAction(
    private val onCross: (InterstitialProperties, InterstitialButtonType) -> Unit,
    private val properties: InterstitialProperties,
) : () -> Unit {
    override operator fun invoke() = onCross(properties, InterstitialButtonType.CROSS)
}
