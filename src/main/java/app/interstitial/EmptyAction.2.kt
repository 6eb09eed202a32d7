package app.interstitial

/**
 * No-op action for places that need a () -> Unit callback.
 */
object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
