/*
 * Returns its integer argument unchanged, acting as a pass-through mapping function.
 */
package app.interstitial

object IdentityIntMapperAlt : (Int) -> Int {
    override fun invoke(i: Int): Int = i
}
