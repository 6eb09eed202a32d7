package app.interstitial

/**
 * Shared no-op action. Calling it does nothing and returns Unit.
 */
internal object EmptyAction : () -> Unit {
    override operator fun invoke() = Unit
}
