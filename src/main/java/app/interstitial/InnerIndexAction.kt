/*
 * Binds fixed properties to a selection handler, leaving the index to be supplied on each call.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

class InnerIndexAction(
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit,
    private val properties: InterstitialProperties
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onIndexSelect(properties, index)
    }
}
