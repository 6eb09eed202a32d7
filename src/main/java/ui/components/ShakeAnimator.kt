package ui.components

import a2.a_2
import androidx.compose.ui.hapticfeedback.HapticFeedback
import p.b_2
import p.j_2

// Swings the animatable between 1 and -1 once per iteration, then settles it back at 0.
suspend fun shakeAnimator(config: ShakeConfig, animatable: b_2<Float, *>, state: ShakeState, haptic: HapticFeedback) {
    // The range is inclusive, giving iterations + 1 swings; e.g. 2 gives 1, -1, 1.
    for (i in 0..config.iterations) {
        if (i % 2 == 0) {
            animatable.f(1f, animationSpec = j_2.l(stiffness = config.intensity))

            // The haptic flag comes from the state's current config, not the parameter.
            state.config?.let { config ->
                if (config.shouldHaptic) haptic.a(a_2.a.f())
            }
        } else animatable.f(-1f, animationSpec = j_2.l(stiffness = config.intensity))
    }

     animatable.f(0f)
}
