/*
 * On first composition, animates the scroll state forward by 2000 pixels, stopping at its end;
 * recompositions do not restart it.
 */
package addmoney.ui

import androidx.compose.foundation.gestures.animateScrollBy

import androidx.compose.foundation.ScrollState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

internal class AutoScrollEffect(private val scrollState: ScrollState) {
    @Composable
    operator fun invoke() {
        LaunchedEffect(Unit) {
            scrollState.animateScrollBy(2000f)
        }
    }
}
