/*
 * Adds impression tracking for a lazy list or lazy grid as a Modifier, with one overload for each
 * state type. Each composition remembers two index sets (pending and already sent) and a State
 * that holds the latest callback, then builds a matching collector from them. A LaunchedEffect
 * keyed on that collector runs its collect loop for as long as the modifier stays composed.
 */
package analytics3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.trackLazyRowImpressions(
    state: LazyListState,
    config: LazyRowImpressionConfig = LazyRowImpressionConfig(), /// optional config for threshold
    onImpression: (List<Int>) -> Unit
): Modifier = composed {
    val pendingIndices = remember { mutableSetOf<Int>() } //indices waiting for confirmation
    val sentIndices = remember { mutableSetOf<Int>() }   // stores indices already reported to prevent duplicate logging
    // Wrapping the callback in a State keeps this remembered object the same across
    // recompositions, so passing a new lambda does not rebuild the collector; the collector reads
    // the newest lambda through it.
    val onImpressionFn = rememberUpdatedState(onImpression)

    // The two sets and the State are remembered once, so in practice only a new state or a config
    // that is not equal rebuilds the collector.
    val collector = remember(state, sentIndices, pendingIndices, config, onImpressionFn) {
        RowImpressionCollector(
            state = state,
            sentIndices = sentIndices,
            pendingIndices = pendingIndices,
            config = config,
            onImpression = onImpressionFn
        )
    }

    // Runs while this modifier is composed and restarts, with the same remembered sets, when state
    // or config changes.
    LaunchedEffect(collector) { collector.collect() }
    // The receiver is returned unchanged, so layout and drawing are unaffected.
    this
}

fun Modifier.trackLazyRowImpressions(
    state: LazyGridState,
    config: LazyRowImpressionConfig = LazyRowImpressionConfig(),
    onImpression: (List<Int>) -> Unit
): Modifier = composed {
    // Gives the grid overload its own sets, separate from any list tracker.
    val pendingIndices = remember { mutableSetOf<Int>() }
    val sentIndices = remember { mutableSetOf<Int>() }
    val onImpressionFn = rememberUpdatedState(onImpression)

    val collector = remember(state, sentIndices, pendingIndices, config, onImpressionFn) {
        GridImpressionCollector(
            state = state,
            sentIndices = sentIndices,
            pendingIndices = pendingIndices,
            config = config,
            onImpression = onImpressionFn
        )
    }

    // Ties the collect coroutine to this composition, so leaving composition cancels it.
    LaunchedEffect(collector) { collector.collect() }
    this
}
