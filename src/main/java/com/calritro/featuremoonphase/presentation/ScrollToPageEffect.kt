/*
 * Animates scrollState to a fixed pixel position, index, over 600 ms with EaseInOut. It is used
 * for daily energy tab changes, and its job can be cancelled through jobState.
 */
package com.calritro.featuremoonphase.presentation

import androidx.compose.animation.core.EaseInOut

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
internal class ScrollToPageEffect(
    private val scrollState: ScrollState,
    private val index: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scrollState.animateScrollTo(
            value = index,
            animationSpec = tween(
                durationMillis = 600,
                easing = EaseInOut
            )
        )
    }
}
