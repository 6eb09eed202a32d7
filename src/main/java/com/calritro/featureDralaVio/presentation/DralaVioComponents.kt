package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import ui.fonts.AppFonts
import ui.components.AtText
import ui.components.textSdp

/**
 * UI atoms for the daily grace screens — no state, no side effects.
 */
object DralaVioComposables {

    /**
     * Renders the earned-points text as the content of an [AnimatedContent] transition.
     */
    val earnedLabelLambda: @Composable AnimatedContentScope.(String) -> Unit = { earned ->
        AtText(
            text = earned,
            color = DralaVioColors.darkGreen,
            fontSize = textSdp(28),
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily(),
            lineHeight = textSdp(34),
        )
    }
}
