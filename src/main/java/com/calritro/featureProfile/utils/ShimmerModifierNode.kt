package com.calritro.featureProfile.utils

import androidx.compose.ui.layout.positionInRoot

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.unit.LayoutDirection

import kotlin.math.hypot

import featureProfile.utils.ShimmerState
import featureProfile.utils.ShimmerTheme

/**
 * While visible, draws only the shape filled with the moving gradient, in place of the content.
 */
internal class ShimmerModifierNode(
    private var visible: Boolean,
    private var shape: Shape,
    private var themeOverride: ShimmerTheme?,
) : Modifier.Node(),
    DrawModifierNode,
    GlobalPositionAwareModifierNode,
    ObserverModifierNode,
    CompositionLocalConsumerModifierNode {

    private var brush: Outline? = null
    private var size = Size.Zero
    private var layoutDirection: LayoutDirection? = null
    private var cachedShape: Shape? = null
    private var cachedTheme: ShimmerTheme? = null
    private val shaderBrush = Paint()

    private val localMatrix = Matrix()
    private var positionX = 0f
    private var positionY = 0f

    private var animationState: ShimmerState? = null

    fun updateShimmer(
        newVisible: Boolean,
        newShape: Shape,
        newThemeOverride: ShimmerTheme?,
    ) {
        // Captured before visible is overwritten. A shape or theme change needs only a redraw.
        val visibleChanged = visible != newVisible
        visible = newVisible
        shape = newShape
        themeOverride = newThemeOverride
        if (visibleChanged) {
            updateAnimationState()
        }
        invalidateDraw()
    }

    override fun onObservedReadsChanged() = updateAnimationState()

    // Keeps the provider's count of visible shimmer nodes in sync with this node.
    private fun updateAnimationState() {
        // Reading the local inside observeReads makes onObservedReadsChanged fire when the
        // provided state changes.
        observeReads {
            val newAnimationState = currentValueOf(LocalShimmerTheme)
            if (!visible) {
                if (animationState != null) {
                    // Each node adds at most one to index. It must subtract that one before
                    // dropping its reference.
                    animationState!!.index -= 1
                }
                animationState = null
                return@observeReads
            }

            // Moving to another provider moves this node's count with it.
            if (newAnimationState != animationState) {
                if (animationState != null) {
                    animationState!!.index -= 1
                }
                animationState = newAnimationState
                if (newAnimationState != null) {
                    animationState!!.index += 1
                }
            }
        }
    }

    /**
     * Releasing the count lets the provider stop its frame loop once no visible node remains.
     */
    override fun onDetach() {
        if (animationState != null) {
            animationState!!.index -= 1
        }
        animationState = null
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        val position = coordinates.positionInRoot()
        positionX = position.x
        positionY = position.y
    }

    override fun onAttach() = updateAnimationState()

    override fun ContentDrawScope.draw() {
        if (!visible) {
            drawContent()
            return
        }

        val localState = animationState
        val theme = themeOverride ?: localState?.theme
        if (theme == null) {
            drawContent()
            return
        }

        // Without a provider, the width comes from this node's own size and progress stays 0, so
        // the gradient is static.
        val shimmerWidth = localState?.width ?: (hypot(size.width, size.height) * 2)
        val progress = localState?.progress ?: 0f
        // This is captured before the shader block overwrites size, so the outline block still
        // sees the change.
        val sizeChanged = this@ShimmerModifierNode.size != size
        if (sizeChanged || cachedTheme != theme) {
            // Spans half the width horizontally. CLAMP extends the edge colors beyond that span.
            shaderBrush.shader = LinearGradient(
                0f,
                0f,
                shimmerWidth / 2,
                0f,
                theme.argbColors,
                theme.stops,
                Shader.TileMode.CLAMP,
            )
            this@ShimmerModifierNode.size = size
            cachedTheme = theme
        }

        if (
            brush == null ||
            sizeChanged ||
            this@ShimmerModifierNode.layoutDirection != layoutDirection ||
            cachedShape != shape
        ) {
            brush = shape.createOutline(size, layoutDirection, this)
            this@ShimmerModifierNode.layoutDirection = layoutDirection
            cachedShape = shape
        }

        // Moves from -width/2 to +width/2 as progress goes from 0 to 1. For example, width 4000 at
        // progress 0.25 gives x = -1000.
        val x = progress * shimmerWidth - shimmerWidth / 2
        localMatrix.reset()
        localMatrix.setRotate(theme.angle)
        // Subtracting the window position places all nodes on one screen-wide gradient, so they
        // shimmer in step.
        localMatrix.postTranslate(x - positionX, -positionY)

        shaderBrush.shader?.let { shader ->
            shader.setLocalMatrix(localMatrix)
            shaderBrush.shader = shader
        }
        brush?.let { currentBrush ->
            drawContext.canvas.drawOutline(currentBrush, shaderBrush)
        }
    }
}
