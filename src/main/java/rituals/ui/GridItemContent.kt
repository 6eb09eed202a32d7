package rituals.ui

import androidx.compose.animation.core.FastOutSlowInEasing

import app.rituals.RitualContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import kotlinx.coroutines.delay

/**
 * Content of a single lazy grid item: the ritual item fades and scales in once it is marked visible.
 * While [loadingState] is set, the animations snap instead of tweening.
 */
class GridItemContent(
    private val items: List<Any> ,
    private val onItemClick: (RitualContent) -> Unit,
    private val loadingState: State<Boolean>,
) {

    @Composable
    fun composeItem(scope: LazyGridItemScope, index: Int) {
        // Starts false, so each item first draws transparent and at 0.97 scale; setting it true
        // drives both animations toward their full values.
        val searchFocusFlag = remember { mutableStateOf(false) }

        if (loadingState.value) {
            // While loading, the flag is set at once with no delay, and the snap specs below jump
            // straight to the final values.
            LaunchedEffect(Unit) {
                searchFocusFlag.value = true
            }
        } else {
            // LaunchedEffect(Unit) runs once when this branch enters composition. For example,
            // index 10 waits 500 ms, then tweens for 300 ms.
            LaunchedEffect(Unit) {
                // staggered by position so the items appear one after another
                delay(index * 50L)
                searchFocusFlag.value = true
            }
        }

        // Alpha rises from 0 to 1 over 300 ms with FastOutSlowInEasing, or snaps while loading.
        val alpha by animateFloatAsState(
            targetValue = if (searchFocusFlag.value) 1f else 0f,
            animationSpec = if(loadingState.value) snap() else
                tween(durationMillis = 300, easing = FastOutSlowInEasing),
            label = "alpha"
        )

        val scale by animateFloatAsState(
            targetValue = if (searchFocusFlag.value) 1f else 0.97f,
            animationSpec =         if(loadingState.value) snap() else
                tween(durationMillis = 300, easing = FastOutSlowInEasing),
            label = "scale"
        )

        // Every element of items must be a RitualContent and index must be within items, or the
        // cast or the lookup throws.
        RitualItemComposable(items[index] as RitualContent, onItemClick,
            Modifier
                                .alpha(alpha)
                                .scale(scale)
        )
    }

    /**
     * Lets the instance be called like a function with a scope and an index.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) = composeItem(scope, index)
}
