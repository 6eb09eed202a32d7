/*
 * Draws a moving highlight band over the content it modifies. On attach, a coroutine loops while
 * the node is attached. Each pass snaps the animatable to 0 and animates it up over
 * sweepDurationMillis. Every frame value is copied into progress and a redraw is requested, then
 * the loop waits pauseDurationMillis. draw paints the content first, then a full-size rectangle
 * with a linear gradient whose end point sits at progress. The loop stops when the node detaches
 * and its coroutine scope is cancelled.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.FastOutSlowInEasing

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
internal class DailyStreakSweepNode(
    var widthOfShadowBrush: Int,
    var angleOfAxisY: Float,
    var sweepDurationMillis: Int,
    var pauseDurationMillis: Int,
) : Modifier.Node(), DrawModifierNode {
    private val animatable = Animatable(0f)
    private var progress = 0f

    // Highlight band: transparent edges around a partly opaque centre.
    private val gradientStops = listOf(
        Color(0xFFFFFBE6).copy(alpha = 0.0f),
        Color(0xFFFFFBE6).copy(alpha = 0.55f),
        Color(0xFFFFFBE6).copy(alpha = 0.0f),
    )

    override fun onAttach() {
        // Repeats the sweep from the start while attached, pausing between runs.
        coroutineScope.launch {
            while (isAttached) {
                // Example: width 100 and sweep 1000 give a target of 1100. The end point travels
                // to 1100 in 1000 ms, and the start point, 100 behind, finishes at 1000.
                val total = sweepDurationMillis + widthOfShadowBrush
                animatable.snapTo(0f)
                animatable.animateTo(
                    targetValue = total.toFloat(),
                    animationSpec = tween(
                        durationMillis = sweepDurationMillis,
                        easing = FastOutSlowInEasing,
                    ),
                ) {
                    progress = value
                    invalidateDraw()
                }
                delay(pauseDurationMillis.toLong())
            }
        }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        // The gradient axis spans widthOfShadowBrush horizontally and angleOfAxisY vertically, so
        // the angle tilts the band. Beyond both ends the default clamp repeats the transparent
        // edge colours, so only the band shows.
        val startOffset = progress - widthOfShadowBrush
        val sweepCenter = progress
        drawRect(
            brush = Brush.linearGradient(
                colors = gradientStops,
                start = Offset(startOffset, 0f),
                end = Offset(sweepCenter, angleOfAxisY),
            ),
        )
    }
}
