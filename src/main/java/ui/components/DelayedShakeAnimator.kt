/*
 * Waits delayMillis, then starts an animation that repeats forever. Because it never finishes, the
 * call only ends when its coroutine is cancelled.
 */
package ui.components

import kotlinx.coroutines.delay

import androidx.compose.animation.core.tween

import androidx.compose.animation.core.infiniteRepeatable

import androidx.compose.animation.core.FastOutSlowInEasing

import androidx.compose.animation.core.Animatable


suspend fun delayedShakeAnimator(delayMillis: Long, animatable: Animatable<Float, *>, iterations: Int) {
    delay(delayMillis)
    // Here iterations sets the length of each tween in milliseconds, not a repeat count.
    animatable.animateTo(1200f, animationSpec = infiniteRepeatable(
        animation = tween(
        durationMillis = iterations,
        easing = FastOutSlowInEasing
    )))
}
