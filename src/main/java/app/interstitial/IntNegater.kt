/*
 * Negates an Int; Int.MIN_VALUE wraps and negates to itself.
 */
package app.interstitial

internal object IntNegater : Function1<Int, Int> {
    fun negate(value: Int): Int = -value
    override fun invoke(value: Int): Int = negate(value)
}
