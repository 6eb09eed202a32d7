/*
 * Binds any one-argument properties callback to its stored properties and runs it on each invoke,
 * returning Unit.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

internal class InvokeWithPropertiesAction(
    private val onAction: (InterstitialProperties) -> Unit,
    private val properties: InterstitialProperties,
) : () -> Unit {
    override operator fun invoke() { onAction(properties) }
}
