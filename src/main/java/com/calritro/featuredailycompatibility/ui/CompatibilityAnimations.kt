package com.calritro.featuredailycompatibility.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable

/** Fades [content] in (and out) over [durationMillis] when [visible] changes. */
@Composable
fun AnimatedContentVisibility(visible: Boolean, durationMillis: Int, content: @Composable () -> Unit) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(durationMillis)),
        exit = fadeOut(tween(durationMillis)),
    ) {
        content()
    }
}

/** Slides a form in from below while fading it in, over [durationMillis]; the reverse on hide. */
@Composable
fun animationForForm(visible: Boolean, durationMillis: Int, content: @Composable () -> Unit) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(durationMillis)) + slideInVertically(tween(durationMillis)) { it / 4 },
        exit = fadeOut(tween(durationMillis)) + slideOutVertically(tween(durationMillis)) { it / 4 },
    ) {
        content()
    }
}
