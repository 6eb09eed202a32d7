/*
 * Moves the animatable to 0 in 300 ms with default easing, cancelling first any animation already
 * running on it.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class FadeToZeroAnimation(private val animatable: Animatable<Float, AnimationVector1D>)
{

    suspend fun animate() {
        animatable.animateTo(0f, tween(300))
    }
}
