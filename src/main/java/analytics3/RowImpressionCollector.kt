package analytics3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 Purpose:
 It collects snapshots from a LazyListState (snapshotFlow ) and hands each one to a RowImpressionReporter,
together with the configured threshold (default 1500 ms).

This class:
Reads the current visible items of a LazyList.
Passes the indices already reported (sentIndices) and the indices waiting for confirmation (pendingIndices) to the reporter.
Restarts the reporter's work whenever the visible items change (collectLatest).
 */

class RowImpressionCollector(
    private val state: LazyListState, // used to track visible items
    private val sentIndices: MutableSet<Int>, // stores indices already reported to prevent duplicate logging
    private val pendingIndices: MutableSet<Int>, // indices waiting for confirmation
    private val config: LazyRowImpressionConfig, // used to track thresholds and delay
    private val onImpression: State<(List<Int>) -> Unit>
) {
    suspend fun collect() {
        // A change in canScrollForward alone also emits. distinctUntilChanged drops identical
        // pairs, and collectLatest cancels the reporter's work for the previous pair. One reporter
        // instance handles every pair.
        snapshotFlow { snapshotVisibleItems(state) }.distinctUntilChanged().collectLatest(
            RowImpressionReporter(sentIndices, pendingIndices, config, state, onImpression)
        )
    }

    /**
     * Pair of (canScrollForward, visible item indices), re-read whenever either changes.
     */
    private fun snapshotVisibleItems(state: LazyListState): Pair<Boolean, List<Int>> {
        return state.canScrollForward to state.layoutInfo.visibleItemsInfo.map { it.index }
    }
}
