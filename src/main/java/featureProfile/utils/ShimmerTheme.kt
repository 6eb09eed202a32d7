/*
 * Holds shimmer colours as ARGB ints with evenly spaced gradient stops.
 */
package featureProfile.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

data class ShimmerTheme(
    private val colors: List<Color>,
    val durationMillis: Int,
    val angle: Float
) {

    val colorsArgb = colors.map { it.toArgb() }.toIntArray()

    /**
     * Three colours give stops 0, 0.5 and 1. The property initialisers run before the init check.
     */
    val stops = FloatArray(colors.size) { i -> i / (colors.size - 1).toFloat() }

    init {
        require(colors.size >= 2) {
            "ShimmerTheme requires at least 2 colors."
        }
    }
}
