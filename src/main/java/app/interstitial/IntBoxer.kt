/*
 * Provides an identity function on Int, returning each value unchanged.
 */
package app.interstitial

internal object IntBoxer : (Int) -> Int {
    fun boxValue(value: Int): Int = value
    override fun invoke(value: Int): Int = boxValue(value)
}
