/*
 * Binds stored properties to an index callback, so callers pass only the selected index.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

internal class IndexSelectAction(
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit,
    private val properties: InterstitialProperties
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onIndexSelect(properties, index)
    }
}
