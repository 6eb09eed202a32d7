package rituals.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Staggers the appearance of each item by its index.
private suspend fun DelayedVisibilityEffect(
    index: Int,
    extendablePanelExpandedState: MutableState<Boolean>,
) {
    // Waits 80 ms per index, so index 0 shows at once and index 3 after 240 ms.
    delay((index.toLong() * 80L))
    setSearchFocused(extendablePanelExpandedState, true)
}
