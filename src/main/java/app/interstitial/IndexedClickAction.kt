/*
 * Fixes both properties and a CTA index up front, so invoking it with no arguments calls
 * onIndexSelect with that pair.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

internal class IndexedClickAction(
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit,
    private val properties: InterstitialProperties,
    private val index: Int,
) : () -> Unit {
    override operator fun invoke() = onIndexSelect(properties, index)
}
