package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Declarative scroll highlight: the card pulses (scale + tilt) and a glow ring
 * just inside its edge flares + fades, whenever [trigger] changes.
 *
 * How to trigger:
 *   1. var highlightTick by remember { mutableStateOf(0) }
 *   2. After scrolling into view: highlightTick++
 *   3. Wrap the card:
 *      ScrollHighlightContainer(trigger = highlightTick) {
 *          // card content
 *      }
 *
 * A [trigger] value of 0 never fires the highlight.
 */
@Composable
fun ScrollHighlightContainer(
    trigger: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val scale = remember { Animatable(1f) }
    val glowAlpha = remember { Animatable(0f) }

    // Changing trigger cancels any running highlight and starts this block again. The snaps below
    // make the new pulse start from rest, not from a half-finished state.
    LaunchedEffect(trigger) {
        if (trigger == 0) return@LaunchedEffect   // zero means no highlight requested
        scale.snapTo(1f)
        glowAlpha.snapTo(0f)
        // Waits until both the pulse and the glow finish. Cancelling the effect cancels both.
        coroutineScope {
            // ① Scale pulse + tilt: pop up then settle
            launch {
                scale.animateTo(
                    targetValue = 1.042f,
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioMediumBouncy,
                        stiffness = Spring.StiffnessMediumLow,
                    ),
                )
                // This settle step starts only after the pop-up spring comes to rest.
                scale.animateTo(
                    targetValue = 1f,
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioMediumBouncy,
                        stiffness = Spring.StiffnessLow,
                    ),
                )
            }
            // ② Glow ring: quick fade in → slow fade out
            launch {
                glowAlpha.animateTo(1f, tween(180))
                // The fade out starts after the 180 ms fade in ends, so the glow lasts about 880
                // ms in all.
                glowAlpha.animateTo(0f, tween(700))
            }
        }
    }

    Box(
        modifier = modifier
            .graphicsLayer {
                // At the 1.042 target, tilt is 0.042 / 0.048 * 18 = 15.75°. The bouncy springs
                // overshoot, so the peak goes higher, and a dip below 1 tilts the other way.
                scaleX = scale.value
                scaleY = scale.value
                // ③ Tilt derived from [scale] directly — no extra Animatable needed.
                //    At scale=1.0 → 0°, 18° for every 0.048 of extra scale, back to 0° on settle.
                rotationZ = (scale.value - 1f) / 0.048f * 18f
                // Rounded shape matching the glow ring's corners
                shape = RoundedCornerShape(14.dp)
                // With clip false, the shape does not crop the content.
                clip = false
            }
            .drawWithContent {
                drawContent()
                val alpha = glowAlpha.value
                // Cards that are not highlighted draw only their content.
                if (alpha > 0f) {
                    // Stroke inset by half its width so it lies fully inside the bounds
                    val strokeWidthPx = 1.5f.dp.toPx()
                    val inset = strokeWidthPx / 2f
                    // At 1.5dp stroke the inset is 0.75dp and the radius is 13.25dp, so the ring
                    // follows the 14dp corners.
                    drawRoundRect(
                        color        = DralaVioColors.cream.copy(alpha * 0.55f),
                        topLeft      = Offset(inset, inset),
                        size         = Size(size.width - strokeWidthPx, size.height - strokeWidthPx),
                        cornerRadius = CornerRadius(14.dp.toPx() - inset),
                        style        = Stroke(width = strokeWidthPx),
                    )
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
