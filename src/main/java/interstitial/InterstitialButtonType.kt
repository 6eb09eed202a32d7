package interstitial

/**
 * How an interstitial was closed: the cross icon, the dismiss button, or its timer running out.
 */
enum class InterstitialButtonType {
    CROSS,
    DISMISS,
    TIMEOUT
}
