/*
 * Draws a white bottom-sheet panel with rounded top corners that shows the paywall nudge built
 * from the config in the shared state, then draws the caller's content over it, both centered.
 */
package com.calritro.featuredailycompatibility.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calritro.featureinsights.ui.PayWallNudgeBottomSheetInsights
import paywall.PayWallConfig

internal class AnimatedVisibilityContent(
    private val content: @Composable () -> Unit,
    private val state: MutableState<PayWallConfig?>,
) {
    @Composable
    fun renderContent(visibilityScope: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier
                .fillMaxHeight(0.6f)
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            // The state must hold a config whenever this is composed, because !! throws
            // NullPointerException on null.
            val apiResult = state.value!!
            PayWallNudgeBottomSheetInsights(payWallConfig = apiResult)
            content()
        }
    }
}
