/*
 * Suspends while animating the scroll state 2000 pixels forward, starting at once.
 */
package addmoney.ui2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

internal suspend fun ScrollAfterDelay(
    scrollState: ScrollState,
) {
    scrollState.animateScrollBy(2000f)
}
