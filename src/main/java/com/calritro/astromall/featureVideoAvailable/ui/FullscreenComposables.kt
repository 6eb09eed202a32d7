package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R

/**
 * Shared composable lambdas used by [FullscreenVideoScreen] in
 * [FullscreenVideoActivity].
 */
object FullscreenComposables {

    /** "Retry" button content. */
    val retryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.retry),
            color = Color.White,
            fontSize = 13.sp
        )
    }

    /** Play icon content. */
    val playIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.play_icon),
            contentDescription = "Play",
            modifier = Modifier.size(30.dp),
            tint = Color.White
        )
    }

    /** Exit fullscreen icon composable slot. */
    val exitFullscreenIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_zoom_out),
            contentDescription = "Exit Fullscreen",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
