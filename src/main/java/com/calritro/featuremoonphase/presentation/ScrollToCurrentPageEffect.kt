/*
 * Animates scrollState to the position that tracker gives for the current scroll, minus offset,
 * over 800 ms with EaseInOut. It is launched when the day changes.
 */
package com.calritro.featuremoonphase.presentation

import androidx.compose.animation.core.EaseInOut

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
internal class ScrollToCurrentPageEffect(
    private val scrollState: ScrollState,
    private val tracker: LayoutOffsetTracker,
    private val offset: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // For example, if adjustOffset returns 1500 and offset is 100, the scroll target is 1400.
        val currentPageIndex = tracker.adjustOffset(scrollState.value) - offset

        scrollState.animateScrollTo(
            value = currentPageIndex,
            animationSpec = tween(
                durationMillis = 800,
                easing = EaseInOut
            )
        )
    }
}
