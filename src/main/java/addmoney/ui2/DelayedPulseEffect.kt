/*
 * Suspends for 200 ms, then smoothly scrolls the state 1000 pixels further.
 */
package addmoney.ui2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.delay

internal suspend fun DelayedPulseEffect(
    scrollState: ScrollState,
) {
    delay(200)
    scrollState.animateScrollBy(1000f)
}
