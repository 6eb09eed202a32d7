package ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalHapticFeedback

/** A shake state that lives as long as the composition; give it a config to shake. */
@Composable
fun rememberShakeController(): ShakeState = remember { ShakeState() }

/**
 * Shakes the element each time [state] gets a new config: it swings by the config's rotation,
 * scale and translation (translation in dp) and settles back.
 */
fun Modifier.shake(state: ShakeState): Modifier = composed {
    val config = state.config ?: return@composed this
    val swing = remember { Animatable(0f) }
    val haptic = LocalHapticFeedback.current
    LaunchedEffect(config) {
        shakeAnimator(config, swing, state, haptic)
    }
    graphicsLayer {
        val value = swing.value
        rotationZ = value * config.rotate
        rotationX = value * config.rotateX
        rotationY = value * config.rotateY
        scaleX = 1f + value * config.scaleX
        scaleY = 1f + value * config.scaleY
        translationX = value * config.translateX * density
        translationY = value * config.translateY * density
    }
}
