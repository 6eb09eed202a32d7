package ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * Draws the outline of [shape] behind the content as a dashed line of width [stroke]; dashes and
 * gaps are both [gapLengthDp] long.
 */
fun Modifier.dashedBorder(
    stroke: Dp,
    color: Color,
    shape: Shape,
    gapLengthDp: Dp,
): Modifier = drawBehind {
    val strokePx = stroke.toPx()
    val dashPx = gapLengthDp.toPx()
    val outline = shape.createOutline(size, layoutDirection, this)
    drawOutline(
        outline = outline,
        color = color,
        style = Stroke(
            width = strokePx,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashPx, dashPx), 0f),
        ),
    )
}
