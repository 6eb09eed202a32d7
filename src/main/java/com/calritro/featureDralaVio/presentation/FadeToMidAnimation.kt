/*
 * Moves the animatable from its current value to 0.65 in 160 ms with the default tween easing,
 * suspending until it finishes.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class FadeToMidAnimation(private val animatable: Animatable<Float, AnimationVector1D>)
{

    suspend fun animate() {
        animatable.animateTo(0.65f, tween(160))
    }
}
