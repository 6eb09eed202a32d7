/*
 * Provides a second identity function on Int that returns its argument unchanged.
 */
package app.interstitial

internal object IntBoxerAlt : Function1<Int, Int> {
    fun boxValueAlt(value: Int): Int = value
    override fun invoke(value: Int): Int = boxValueAlt(value)
}
