/*
 * Scrolls a horizontal row so one day's chip sits inside 88dp margins, then bumps that day's
 * counter. state.days, floats, ints and counts are all read at the same index, which is found by
 * matching dayLabel to dayKey. offsetState supplies the right edge used to compute the limit.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.spring
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class AnimateDayCount(
    private val state: DralaVioState,
    private val floats: Array<Float>,
    private val ints: Array<Int>,
    private val density: Density,
    private val scrollState: ScrollState,
    private val counts: SnapshotStateList<Int>,
    private val dayKey: String,
    private val offsetState: MutableIntState
) {
    /**
     * Does nothing when no day matches or when the matched width is not positive. Because
     * animateScrollTo suspends, the count rises only after the scroll animation returns.
     */
    suspend fun animate() {
        val index = state.days.indexOfFirst { it.dayLabel == dayKey }
        if (index < 0) return

        val chipWidth = floats[index]
        val spacing = ints[index]
        val hasChip = chipWidth > 0f
        if (hasChip) {
            val minMarginPx = with(density) { 88.dp.roundToPx() }
            val extraMarginPx = with(density) { 88.dp.roundToPx() }
            val chipStartPx = spacing + chipWidth
            val visibleStart = chipWidth - scrollState.value
            val visibleEnd = chipStartPx - scrollState.value

            val rightLimit = (offsetState.intValue - extraMarginPx)
            // Scroll only when the item is not fully inside the 88dp margins
            if (!(visibleStart >= minMarginPx.toFloat() && visibleEnd <= rightLimit)) {
                // Example at density 1: with width 300, spacing 100, scroll 0 and offset 400,
                // rightLimit is 312 and visibleEnd is 400, so the target is 400 - 400 + 88 = 88.
                val targetScroll = if (visibleEnd > rightLimit) {
                    chipStartPx - offsetState.intValue + extraMarginPx
                } else {
                    chipWidth - minMarginPx.toFloat()
                }
                val destination = targetScroll.toInt().coerceAtLeast(0)
                val animDuration = spring(dampingRatio = 1f, stiffness = 200f, visibilityThreshold = 1f)
                scrollState.animateScrollTo(destination, animationSpec = animDuration)
            }
            if (index in counts.indices) {
                counts[index] = counts[index] + 1
            }
        }
    }
}
