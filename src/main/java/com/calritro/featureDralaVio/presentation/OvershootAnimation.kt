/*
 * Takes the animatable to 1.55 in 150 ms; the easing's second control point has y 1.56, so the
 * value briefly passes 1.55 before settling back.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween

class OvershootAnimation(private val animatable: Animatable<Float, AnimationVector1D>)
{

    suspend fun animate() {
        animatable.animateTo(
            1.55f,
            animationSpec = tween(150, easing = CubicBezierEasing(0.34f, 1.56f, 0.64f, 1f))
        )
    }
}
