/*
 * Moves the animatable to -5 in 220 ms with the default tween easing, suspending until the target
 * is reached.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class OffsetShakeAnimation(private val animatable: Animatable<Float, AnimationVector1D>)
{

    suspend fun animate() {
        animatable.animateTo(-5f, tween(220))
    }
}
