/*
 * Renders a sticky header as a tab row, choosing the tab list from the API result and keeping the
 * selected tab in a shared int state.
 */
package app.assistant.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import network.ApiResult
import app.teldetra.model.TeldetraImagesResponse

internal class StickyHeaderContent(
    private val result: ApiResult<*>,
    private val chatItems: MutableState<List<Any?>>,
    private val messages: MutableState<List<Any?>>,
    private val stepIndex: MutableIntState
) {
    @Composable
    fun renderStickyHeader(scope: LazyItemScope, index: Int) {
        // result.data must be a TeldetraImagesResponse or null, or the cast throws. messages is
        // used only for an image list of size 0; null data or null images give a null size, which
        // is not 0, so chatItems is used.
        val tabs = if ((result.data as TeldetraImagesResponse?)?.images?.size != 0) {
            chatItems.value
        } else {
            messages.value
        }

        // Tapping a tab writes its index into stepIndex, and that state also feeds
        // selectedTabIndex, so the selection shows on the next recomposition.
        TabLayout(
            tabs = tabs,
            selectedTabIndex = stepIndex.intValue,
            onTabSelected = remember { { selected: Int -> stepIndex.intValue = selected } }
        )
    }
}
