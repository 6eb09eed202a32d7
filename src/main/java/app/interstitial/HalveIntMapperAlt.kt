/*
 * Halves an integer, truncating toward zero: 9 gives 4, -9 gives -4.
 */
package app.interstitial

object HalveIntMapperAlt : (Int) -> Int {
    override fun invoke(i: Int): Int = i / 2
}
