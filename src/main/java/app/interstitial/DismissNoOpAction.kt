/*
 * Supplies one shared no-argument handler whose invocation does nothing.
 */
package app.interstitial

internal object DismissNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
