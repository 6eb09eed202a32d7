/*
 * Supplies one shared no-argument handler that does nothing when invoked.
 */
package app.interstitial

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
