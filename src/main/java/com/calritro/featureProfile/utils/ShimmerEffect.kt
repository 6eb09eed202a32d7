/*
 * Shows a shimmer placeholder in Compose. ShimmerProvider builds one ShimmerState from a theme and
 * the screen size, publishes it through LocalShimmerTheme, and advances its progress on every
 * frame while the state's index is above zero. Modifier.shimmer attaches a ShimmerElement, whose
 * node reads that state to draw the moving gradient.
 */
package com.calritro.featureProfile.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.isActive

import kotlin.math.hypot

import featureProfile.utils.ShimmerState
import featureProfile.utils.ShimmerTheme

/**
 * Defaults to null, so shimmer nodes outside a ShimmerProvider have no shared state and draw only
 * with a theme override.
 */
val LocalShimmerTheme = compositionLocalOf<ShimmerState?> { null }

@Composable
fun settingsShimmerTheme(): ShimmerTheme {
    val base = Color(0xFFEFEEEE)
    // Compositing the 32% alpha tint over the base gives an opaque highlight colour.
    val highlight = Color(0xFFE8DAFF).copy(alpha = 0.32f).compositeOver(base)
    return remember {
        ShimmerTheme(
            colors = listOf(
                base,
                highlight,
                base,
            ),
            durationMillis = 1000,
            angle = 20f,
        )
    }
}

@Composable
fun ShimmerProvider(
    theme: ShimmerTheme = settingsShimmerTheme(),
    content: @Composable () -> Unit,
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val w = with(density) { configuration.screenWidthDp.dp.toPx() }
    val h = with(density) { configuration.screenHeightDp.dp.toPx() }
    // This is twice the screen diagonal in pixels, so 1080×1920 gives about 4406, and it is
    // recomputed only when w or h change.
    val diagonal = remember(w, h) { hypot(w, h) * 2 }
    val state = remember(theme, diagonal) { ShimmerState(theme, diagonal) }
    val isAnimating = state.index > 0

    // Advances the shared progress on every frame while at least one visible shimmer node uses the state.
    LaunchedEffect(isAnimating, theme.durationMillis) {
        if (!isAnimating) return@LaunchedEffect
        val durationNanos = theme.durationMillis * 1_000_000L
        // Starting from the current progress lets a restarted loop resume where it stopped: at
        // 1000 ms, a progress of 0.25 becomes 250,000,000 ns.
        var progressDuration = (state.progress * durationNanos).toLong()
        // The first frame only sets the baseline time, so the first delta is a real frame
        // interval.
        var previousTime = withFrameNanos { it }
        while (isActive) {
            withFrameNanos { frameTime ->
                val delta = frameTime - previousTime
                previousTime = frameTime
                progressDuration += delta
                // The modulo wraps progress into [0, 1), so 1,010,000,000 ns over a 1,000,000,000
                // ns duration gives 0.01.
                state.progress = (progressDuration % durationNanos).toFloat() / durationNanos
            }
        }
    }

    CompositionLocalProvider(
        LocalShimmerTheme provides state,
        content = content,
    )
}

fun Modifier.shimmer(
    visible: Boolean,
    shape: Shape,
    themeOverride: ShimmerTheme? = null,
): Modifier = this then ShimmerElement(visible, shape, themeOverride)
