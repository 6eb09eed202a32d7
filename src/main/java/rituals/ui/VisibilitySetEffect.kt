/*
 * Sets the shared expanded flag to true through setSearchFocused, with no delay.
 */
package rituals.ui

import androidx.compose.runtime.MutableState

internal suspend fun VisibilitySetEffect(extendablePanelExpandedState: MutableState<Boolean>) {
    setSearchFocused(extendablePanelExpandedState, true)
}
