/*
 * Turns a callback taking properties and an index into an index-only handler by supplying the
 * stored dismissProperties.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

internal class DismissIndexSelectAction(
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit,
    private val dismissProperties: InterstitialProperties
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onIndexSelect(dismissProperties, index)
    }
}
