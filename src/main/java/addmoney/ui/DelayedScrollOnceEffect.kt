/*
 * On first composition, waits 200 milliseconds and then animates the scroll state forward 1000
 * pixels, only once; recompositions do not repeat it.
 */
package addmoney.ui

import androidx.compose.foundation.gestures.animateScrollBy

import androidx.compose.foundation.ScrollState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

internal class DelayedScrollOnceEffect(private val scrollState: ScrollState) {
    @Composable
    operator fun invoke() {
        LaunchedEffect(Unit) {
            delay(200)
            scrollState.animateScrollBy(1000f)
        }
    }
}
