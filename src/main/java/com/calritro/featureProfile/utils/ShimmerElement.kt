/*
 * Bridges Modifier.shimmer to ShimmerModifierNode. Because it is a data class, equality covers all
 * three values, so Compose reuses the node and calls update only when one of them changes.
 */
package com.calritro.featureProfile.utils

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement

import featureProfile.utils.ShimmerTheme

internal data class ShimmerElement(
    private val visible: Boolean,
    private val shape: Shape,
    private val themeOverride: ShimmerTheme?,
) : ModifierNodeElement<ShimmerModifierNode>() {
    override fun create() = ShimmerModifierNode(visible, shape, themeOverride)
    override fun update(node: ShimmerModifierNode) = node.updateShimmer(visible, shape, themeOverride)
}
