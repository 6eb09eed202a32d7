/*
 * Binds only the properties, and the index arrives at call time, matching the one-argument CTA
 * callback in CoverInterstitialContent.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

internal class IndexedSelectAction(
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit,
    private val properties: InterstitialProperties,
) : (Int) -> Unit {
    override operator fun invoke(index: Int) = onIndexSelect(properties, index)
}
