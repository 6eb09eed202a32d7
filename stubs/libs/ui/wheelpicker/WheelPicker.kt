// Stand-in for WheelPickerCompose's WheelPicker (com.github.commandiron:WheelPickerCompose, served only by
// JitPack; its text picker is in the sources as ui.wheelpicker.WheelTextPicker): a vertical wheel of
// `count` rows, `rowCount` visible, that snaps to the middle row and reports the index it stopped on.
package ui.wheelpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.ralderex.wheel_picker_compose.core.SelectorProperties
import com.ralderex.wheel_picker_compose.core.WheelPickerDefaults
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Pads the list with rowCount/2 empty rows on each side, so the middle visible row shows the index
 * that equals firstVisibleItemIndex. When a scroll stops, that index is reported, and the wheel
 * scrolls to whatever index onScrollFinished returns, clamped to the items. Unlike the library,
 * content gets the index without a LazyItemScope receiver.
 */
@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    count: Int,
    rowCount: Int,
    size: DpSize = DpSize(128.dp, 128.dp),
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onScrollFinished: (snappedIndex: Int) -> Int? = { null },
    content: @Composable (index: Int) -> Unit,
) {
    val visible = if (rowCount < 1) 1 else rowCount
    val rowHeight = size.height / visible
    val padding = visible / 2
    val state = rememberLazyListState(startIndex.coerceIn(0, maxOf(0, count - 1)))
    LaunchedEffect(state, count) {
        snapshotFlow { state.isScrollInProgress to state.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { (scrolling, first) ->
                if (!scrolling && count > 0) {
                    val snapped = first.coerceIn(0, count - 1)
                    onScrollFinished(snapped)?.let { state.scrollToItem(it.coerceIn(0, count - 1)) }
                }
            }
    }
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled().value) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(rowHeight)
                    .background(selectorProperties.color().value, selectorProperties.shape().value)
                    .let { m -> selectorProperties.border().value?.let { m.border(it, selectorProperties.shape().value) } ?: m }
            )
        }
        LazyColumn(
            state = state,
            flingBehavior = rememberSnapFlingBehavior(state),
            modifier = Modifier.size(size),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            items(count + 2 * padding) { position ->
                val index = position - padding
                Box(modifier = Modifier.height(rowHeight).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    if (index in 0 until count) {
                        Box(modifier = Modifier.alpha(if (index == state.firstVisibleItemIndex) 1f else 0.6f)) {
                            content(index)
                        }
                    }
                }
            }
        }
    }
}
