/*
 * Turns a LazyGridState into a stream of (canScrollForward, visible indices) pairs and hands each
 * distinct pair to a GridImpressionReporter. collectLatest cancels the reporter's work on the
 * previous pair as soon as a new one arrives.
 */
package analytics3

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class GridImpressionCollector(
    private val state: LazyGridState,
    private val sentIndices: MutableSet<Int>,
    private val pendingIndices: MutableSet<Int>,
    private val config: LazyRowImpressionConfig,
    private val onImpression: State<(List<Int>) -> Unit>
) {
    suspend fun collect() {
        // The snapshot block reruns on any layout change, but distinctUntilChanged drops pairs
        // that are equal to the one before.
        snapshotFlow { snapshotVisibleItems(state) }.distinctUntilChanged().collectLatest(
            GridImpressionReporter(sentIndices, pendingIndices, config, state, onImpression)
        )
    }

    private fun snapshotVisibleItems(state: LazyGridState): Pair<Boolean, List<Int>> {
        // Because canScrollForward is part of the pair, reaching the end emits again even when the
        // indices stay at [6, 7, 8].
        return state.canScrollForward to state.layoutInfo.visibleItemsInfo.map { it.index }
    }
}
