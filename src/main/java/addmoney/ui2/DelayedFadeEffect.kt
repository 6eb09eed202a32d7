/*
 * Waits 200 ms, then animates the given scroll state 1000 pixels forward.
 */
package addmoney.ui2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.delay

internal suspend fun DelayedFadeEffect(
    scrollState: ScrollState,
) {
    delay(200)
    scrollState.animateScrollBy(1000f)
}
