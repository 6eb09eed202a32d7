package ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** Empty space of [size] in both directions, between items of a row or a column. */
@Composable
fun Gap(size: Dp) {
    Spacer(Modifier.size(size))
}

/** A shake state kept across recompositions; its updateConfig starts a shake. */
@Composable
fun rememberShakeController(): ShakeState = remember { ShakeState() }

/**
 * Shakes the element each time [state] gets a new config: the element swings by the config's
 * rotation, scale and translation amounts, as often as its iterations say.
 */
fun Modifier.shake(state: ShakeState): Modifier = composed {
    val animatable = remember { Animatable(0f) }
    val haptic = LocalHapticFeedback.current
    val config = state.config
    LaunchedEffect(config) {
        if (config != null) shakeAnimator(config, animatable, state, haptic)
    }
    this.graphicsLayer {
        val value = animatable.value
        if (config != null) {
            rotationZ = value * config.rotate
            rotationX = value * config.rotateX
            rotationY = value * config.rotateY
            scaleX = 1f + value * config.scaleX
            scaleY = 1f + value * config.scaleY
            translationX = value * config.translateX
            translationY = value * config.translateY
        }
    }
}

/** Presses show: the element shrinks a little while a finger is on it. */
fun Modifier.buttonEffect(): Modifier = composed {
    var pressed by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(if (pressed) 0.96f else 1f, label = "buttonEffect")
    this
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .pointerInput(Unit) {
            awaitEachGesture {
                awaitFirstDown(requireUnconsumed = false)
                pressed = true
                waitForUpOrCancellation()
                pressed = false
            }
        }
}

/**
 * The loading card in a dialog that neither back nor an outside tap closes; it stays until the
 * caller stops showing it.
 */
@Composable
fun LoadingViewDialog(onDismissRequest: () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        ComposableSingletons.loadingCard()
    }
}
