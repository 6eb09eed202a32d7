/*
 * Shakes by springing the animatable back and forth, using the config's intensity as spring
 * stiffness. Whether haptics fire depends on the ShakeState's stored config, not the one passed
 * in.
 */
package ui.components

import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import androidx.compose.animation.core.spring

import androidx.compose.animation.core.Animatable

import androidx.compose.ui.hapticfeedback.HapticFeedback

// Swings the animatable between 1 and -1 once per iteration, then settles it back at 0.
suspend fun shakeAnimator(config: ShakeConfig, animatable: Animatable<Float, *>, state: ShakeState, haptic: HapticFeedback) {
    // The range is inclusive, so the loop runs iterations + 1 times. For example, iterations = 2
    // gives 1, -1, 1, then the final settle to 0.
    for (i in 0..config.iterations) {
        if (i % 2 == 0) {
            animatable.animateTo(1f, animationSpec = spring(stiffness = config.intensity))

            state.config?.let { config ->
                if (config.shouldHaptic) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        } else animatable.animateTo(-1f, animationSpec = spring(stiffness = config.intensity))
    }

     animatable.animateTo(0f)
}
