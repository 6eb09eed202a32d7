/*
 * Lets a caller follow an interstitial built from InterstitialProperties as it is shown, ends with
 * an InterstitialButtonType result, is dismissed, or has a CTA clicked, identified by an Int.
 * Errors arrive separately as a Throwable with no properties attached.
 */
package com.raldevo.atutils.utils.interstitialDialogManagerUtil

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

import interstitial.InterstitialButtonType

interface InterstitialDialogCallbacks {
    fun onInterstitialShown(properties: InterstitialProperties)
    fun onResult(
        properties: InterstitialProperties,
        result: InterstitialButtonType
    )

    fun onDismissed(properties: InterstitialProperties)
    fun onError(error: Throwable)
    fun onCtaClicked(
        properties: InterstitialProperties,
        ctaButton: Int
    )

}
