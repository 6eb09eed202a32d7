/*
 * Binds stored properties to a one-argument click callback, giving the no-argument handler the
 * card's clickable uses.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

internal class PropertiesClickAction(
    private val onClick: (InterstitialProperties) -> Unit,
    private val properties: InterstitialProperties
) : () -> Unit {
    override fun invoke() {
        onClick(properties)
    }
}
