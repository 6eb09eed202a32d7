/*
 * Raises an animatable elevation value to 16 over a caller-supplied duration, suspending until the
 * tween ends.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween

class ElevationAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val durationMillis: Int
) {
    suspend fun animate() {
        // Control points (0.4, 0.05) and (0.3, 1) keep the eased output between 0 and 1, so the
        // value never passes 16.
        val easeOutExpo = CubicBezierEasing(0.4f, 0.05f, 0.3f, 1f)
        animatable.animateTo(
            16f,
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = easeOutExpo
            )
        )
    }
}
