package com.calritro.featureDralaVio.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Retry-button label.
 */
internal val RetryLabelComposableLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "Try again",
        color = Color.White,
    )
}
