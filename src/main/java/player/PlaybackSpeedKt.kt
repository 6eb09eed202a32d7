/*
 * Turns a PlaybackRate into a float speed, and any unlisted rate maps to 1.
 */
package player

fun PlaybackRate.toSpeed(): Float = when (this) {
    PlaybackRate.RATE_0_25 -> 0.25f
    PlaybackRate.RATE_0_5 -> 0.5f
    PlaybackRate.RATE_1_5 -> 1.5f
    PlaybackRate.RATE_2 -> 2f
    else -> 1f
}
