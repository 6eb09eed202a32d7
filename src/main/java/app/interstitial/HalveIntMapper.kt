/*
 * Halves an integer, truncating toward zero: 7 gives 3, -7 gives -3.
 */
package app.interstitial

object HalveIntMapper : (Int) -> Int {
    override fun invoke(i: Int): Int = i / 2
}
