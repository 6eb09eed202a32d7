/*
 * Holds the bold day-number label that the moon calendar section animates.
 */
package com.calritro.featuremoonphase.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import com.beldatix.calritro.R
import ui.components.textSdp

internal object MoonCalendarSectionComposables {
    /**
     * The AnimatedContentScope receiver lets this be passed as AnimatedContent's content lambda;
     * the Int is the target day, shown as bold text at size 12 through textSdp.
     */
    val dayNumberContent: @Composable AnimatedContentScope.(Int) -> Unit = { day ->
        Text(
            text = day.toString(),
            fontSize = 12.textSdp(),
            color = colorResource(R.color.color_1b1838),
            fontWeight = FontWeight.Bold,
        )
    }
}
