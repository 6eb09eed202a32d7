/*
 * Maps an Int to its negation, so 3 becomes -3; Int.MIN_VALUE overflows and comes back unchanged.
 */
package app.interstitial

internal object NegateInt : (Int) -> Int {
    override operator fun invoke(index: Int): Int = -index
}
