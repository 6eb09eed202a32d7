/*
 * No-argument callback that passes its stored properties to onDismiss when invoked, like the card
 * tap in CoverInterstitialContent.
 */
package app.interstitial

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

internal class DismissAction(
    private val onDismiss: (InterstitialProperties) -> Unit,
    private val properties: InterstitialProperties,
) : () -> Unit {
    override operator fun invoke() = onDismiss(properties)
}
