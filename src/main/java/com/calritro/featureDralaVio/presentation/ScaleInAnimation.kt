/*
 * Animates the value to 1 over durationMillis using the same symmetric curve as RotationAnimation,
 * slow at both ends and with no overshoot; the call suspends until the tween ends.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween

class ScaleInAnimation(private val animatable: Animatable<Float, AnimationVector1D>, private val durationMillis: Int)
{

    suspend fun animate() {
        animatable.animateTo(
            1f,
            animationSpec = tween(durationMillis, easing = CubicBezierEasing(0.4f, 0f, 0.6f, 1f))
        )
    }
}
