/*
 * Moves the given animatable from its current value to 1 in 120 ms with the default tween easing,
 * suspending until done.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class FadeInQuickAnimation(private val animatable: Animatable<Float, AnimationVector1D>)
{

    suspend fun animate() {
        animatable.animateTo(1f, tween(120))
    }
}
