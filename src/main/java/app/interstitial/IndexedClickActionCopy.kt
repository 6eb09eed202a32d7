/*
 * Same binding as IndexedClickAction: every call passes the stored properties and index to
 * onIndexSelect, and no arguments are needed.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

internal class IndexedClickActionCopy(
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit,
    private val properties: InterstitialProperties,
    private val index: Int,
) : () -> Unit {
    override operator fun invoke() = onIndexSelect(properties, index)
}
