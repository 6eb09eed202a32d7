/*
 * Animates the value to 1.45 over 220 ms. The easing with control points (0.4, 0) and (0.6, 1) is
 * symmetric, slow at both ends, and never overshoots the target.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween

class RotationAnimation(private val animatable: Animatable<Float, AnimationVector1D>)
{

    suspend fun animate() {
        animatable.animateTo(
            1.45f,
            animationSpec = tween(
                220,
                easing = CubicBezierEasing(0.4f, 0f, 0.6f, 1f)
            )
        )
    }


}
