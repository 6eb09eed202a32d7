/*
 * Moves the animatable to 0.2 over the last 380 ms of durationMillis: the tween first waits
 * durationMillis - 380, so a value of 1000 gives 620 ms idle.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class FadeOutAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val durationMillis: Int
) {
    suspend fun animate() {
        animatable.animateTo(0.2f, tween(380, durationMillis - 380))
    }
}
