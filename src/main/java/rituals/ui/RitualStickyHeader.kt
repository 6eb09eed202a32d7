/*
 * Shows the tab row in a grid cell, using the same fade-and-slide animation on the shared expanded
 * flag as the banner card, and passes the current processing flag to the tabs.
 */
package rituals.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

@Composable
internal fun LazyGridItemScope.RitualStickyHeader(
    extendablePanelExpandedState: MutableState<Boolean>,
    rememberCurrentTitle: @Composable () -> Unit,
    extendablePanelProcessingState: State<Boolean>,
    index: Int,
) {
    // Reading these state values recomposes the header whenever the panel opens or closes or the
    // processing flag changes.
    AnimatedVisibility(
        visible = extendablePanelExpandedState.value,
        enter = fadeIn() + slideInVertically(),
        exit = fadeOut() + slideOutVertically(),
    ) {
        RitualsTabLayout(
            tabTitles = rememberCurrentTitle,
            isProcessing = extendablePanelProcessingState.value,
        )
    }
}
