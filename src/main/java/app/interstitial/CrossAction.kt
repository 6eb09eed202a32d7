/*
 * Binds onCross to one properties object, so calling it with no arguments reports a CROSS tap for
 * those properties.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import interstitial.InterstitialButtonType

internal class CrossAction(
    private val onCross: (InterstitialProperties, InterstitialButtonType) -> Unit,
    private val properties: InterstitialProperties,
) : () -> Unit {
    override operator fun invoke() = onCross(properties, InterstitialButtonType.CROSS)
}
