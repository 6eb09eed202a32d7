/*
 * Moves an animatable value to 0.32 over a caller-chosen duration, suspending until done.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.FastOutSlowInEasing

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
/**
 * A new animate call cancels any animation already running on the same animatable, and the tween
 * then starts from whatever value it was interrupted at.
 */
class ShadowAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val durationMillis: Int
) {
    suspend fun animate() {
        // Goes to 0.32 over durationMillis, using the easing that FastOutSlowInEasing returns.
        animatable.animateTo(
            0.32f,
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = FastOutSlowInEasing
            )
        )
    }
}
