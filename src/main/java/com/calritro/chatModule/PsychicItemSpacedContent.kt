/*
 * Draws a shimmering placeholder card for each lazy-list index. It checks that the item is an Int,
 * builds a rounded background modifier with a shimmer using the constructor's duration, alpha and
 * delay, and passes it to SinglePsychicCardTransparent.
 */
package com.calritro.chatModule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import ui.components.sdp
import ui.components.shimmerLoadingAnimation

/**
 * Item content that shows a shimmering placeholder card while consultants load.
 */
private class PsychicItemSpacedContent(
    private val consultants: List<*>,
    private val referrals: List<*>,
    private val backgroundColor: Color,
    private val shimmerDuration: Int,
    private val shimmerAlpha: Float,
    private val shimmerDelay: Int
) {


    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is out of range or the item at it is not an Int.
        consultants[index] as Int
        // Both branches apply the same 12.sdp rounded background, clip and shimmer. Only index 0
        // with exactly two referrals adds 6.sdp end padding first, so that gap sits outside the
        // drawn background. For example, with two referrals index 0 is padded and index 1 is not.
        val cardModifier = if (index == 0 && referrals.size == 2) Modifier
            .padding(end = 6.sdp)
            .background(color = backgroundColor, shape = RoundedCornerShape(12.sdp))
            .clip(RoundedCornerShape(12.sdp))
            .shimmerLoadingAnimation(
                duration = shimmerDuration,
                maxAlpha = shimmerAlpha,
                delayMillis = shimmerDelay
            )
        else Modifier
            .background(color = backgroundColor, shape = RoundedCornerShape(12.sdp))
            .clip(RoundedCornerShape(12.sdp))
            .shimmerLoadingAnimation(
                duration = shimmerDuration,
                maxAlpha = shimmerAlpha,
                delayMillis = shimmerDelay
            )
        SinglePsychicCardTransparent(
            modifier = cardModifier
        )

    }
}
