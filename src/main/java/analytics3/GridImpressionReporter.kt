package analytics3

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

/**
 * Reports the items that stayed visible for the configured threshold, each once. Every snapshot
 * of visible indices makes the not-yet-reported ones pending; if the snapshot is still current
 * after the threshold (a newer one cancels this wait), those still on screen are reported.
 */
class GridImpressionReporter(
    private val sentIndices: MutableSet<Int>,
    private val pendingIndices: MutableSet<Int>,
    private val config: LazyRowImpressionConfig,
    private val state: LazyGridState,
    private val onImpression: State<(List<Int>) -> Unit>
) : suspend (Pair<Boolean, List<Int>>) -> Unit {

    override suspend fun invoke(value: Pair<Boolean, List<Int>>) {
        val visible = value.second
        pendingIndices.clear()
        pendingIndices.addAll(visible.filter { it !in sentIndices })
        if (pendingIndices.isEmpty()) return
        delay(config.thresholdMs)
        val stillVisible = state.layoutInfo.visibleItemsInfo.map { it.index }.toSet()
        val confirmed = pendingIndices.filter { it in stillVisible && it !in sentIndices }
        pendingIndices.removeAll(confirmed.toSet())
        if (confirmed.isNotEmpty()) {
            sentIndices.addAll(confirmed)
            onImpression.value(confirmed)
        }
    }
}
