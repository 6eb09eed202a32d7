package com.calritro.featuremoonphase.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.beldatix.calritro.R
import androidx.compose.ui.res.stringResource
import ui.components.AtText
import ui.components.textSdp

/**
 * Singleton composable lambdas used by MoonPhaseScreen.
 */
internal object MoonPhaseComposableSingletons {

    /** Content shown inside an AnimatedVisibility block. */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        MoonPhaseShimmer(modifier = Modifier.fillMaxWidth())
    }

    /** Label rendered inside the know-more outlined button. */
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        AtText(
            text = stringResource(R.string.moon_phase_know_more),
            fontSize = textSdp(11),
            fontWeight = FontWeight.Normal
        )
    }
}
