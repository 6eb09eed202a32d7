package app.interstitial

/**
 * Shared no-op action. Calling it does nothing and returns Unit.
 * No-op action for places that need a () -> Unit callback.
 */
internal object EmptyAction : () -> Unit {
    override operator fun invoke() = Unit
}
