package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import p.h0_2

class ShadowAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val durationMillis: Int
) {
    suspend fun animate() {
        // Goes to 0.32 over durationMillis, using the easing that h0_2.d() returns.
        animatable.animateTo(
            0.32f,
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = h0_2.d()
            )
        )
    }
}
