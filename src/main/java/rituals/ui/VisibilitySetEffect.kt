package rituals.ui

import androidx.compose.runtime.MutableState

/**
 * Marks the panel expanded with no delay, like index 0 of the staggered effect.
 */
private suspend fun VisibilitySetEffect(extendablePanelExpandedState: MutableState<Boolean>) {
    setSearchFocused(extendablePanelExpandedState, true)
}
