/*
 * Binds fixed properties and a fixed index to a selection handler, giving a no-argument click
 * callback.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

class IndexClickCallback(
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit,
    private val properties: InterstitialProperties,
    private val index: Int
) : () -> Unit {
    override fun invoke(): Unit = onIndexSelect(properties, index)
}
