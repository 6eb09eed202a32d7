/*
 * Keeps a shimmer's theme and width, plus an index and a progress value. These last two are backed
 * by Compose snapshot state, so composables that read them recompose when they are set.
 */
package featureProfile.utils

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf

class ShimmerState(
    val theme: ShimmerTheme,
    val width: Float
) {

    private val indexState = mutableIntStateOf(0)
    var index: Int
        get() = indexState.intValue
        set(value) {
            indexState.intValue = value
        }

    private val progressState = mutableFloatStateOf(0f)
    var progress: Float
        get() = progressState.floatValue
        set(value) {
            progressState.floatValue = value
        }
}
