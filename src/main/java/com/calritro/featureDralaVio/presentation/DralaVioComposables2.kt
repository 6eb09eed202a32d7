package com.calritro.featureDralaVio.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composable lambda instances used by the daily grace screen.
 */
internal object DralaVioComposables2 {

    /**
     * Shimmer-skeleton placeholder body: header bars, a banner card, a row of
     * seven day items and a list of cards.
     */
    val bodyComposable: @Composable () -> Unit = BodyComposableLambda

    /**
     * Label of the retry button.
     */
    val retryLabelComposable: @Composable RowScope.() -> Unit = RetryLabelComposableLambda
}
